/*
 * Starts the welcome screen under the manifest's Application and checks that the bottom layout
 * with register and login is shown. It then prints all shown texts and renders the window's decor
 * view into a PNG.
 */
package com.solnoro.miaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.solnoro.miaowu.ui.activityImpl.WelcomeActivity;

import im.liansheng.xyz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the manifest's Application and launcher, as a new user sees them. Also the README's
 * start command: it prints the screen's texts and writes target/welcome.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void newUserSeesWelcomeWithRegisterAndLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs 100 ms of looper clock so posted start-up work has run before the bottom layout is
        // checked.
        idle(100);
        View root = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomLayout).getVisibility());
        List<String> texts = texts(root);
        System.out.println("Screen texts: " + texts);
        assertTrue(texts.contains("注册"));
        assertTrue(texts.contains("登录"));
        // The bitmap takes the laid-out decor view's size, and the PNG path is relative to the
        // working directory.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/welcome.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
