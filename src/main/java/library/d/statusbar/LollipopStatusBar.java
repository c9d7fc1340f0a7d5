package library.d.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar handling for API 21 and up: the window draws the bar background itself, and the
 * transparent mode lays the content out under the bar.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class LollipopStatusBar {

    static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // While translucent status is set, the bar color set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not paint the bar background, so the color is not
        // shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Makes the bar transparent over the content; lightMode asks for dark icons (API 23 and up).
     */
    static void setLightStatusBar(Activity activity, boolean lightMode) {
        // Content is laid out under the bar; STABLE keeps the insets fixed as system bars show or
        // hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light flag exists only from API 23; below that, lightMode is ignored.
        if (lightMode && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }
}
