/*
 * Checks the personal space and other users' profiles by seeding data through the app's model
 * classes and then opening the real activities. Users come from signUp, which also logs the newest
 * one in, so the last user signed up is the viewer. photo() saves an Image and then rewrites its
 * createdAt inside AVObject's static STORE map, which places photos on chosen days. openSpace and
 * profile run the main looper until the expected rows or headers appear.
 */
package com.solnoro.miaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.solnoro.miaowu.data.Image;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.activityImpl.EditeTextActivity;
import com.solnoro.miaowu.ui.activityImpl.ImageBrowserActivity;
import com.solnoro.miaowu.ui.activityImpl.MainActivity;
import com.solnoro.miaowu.ui.activityImpl.ResumeActivity;
import com.solnoro.miaowu.ui.activityImpl.ResumeEditActivity;

import im.liansheng.xyz.R;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal space and another user's profile: header, voice sign, photos by day, posting photos,
 * editing the profile and the image browser.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpaceTest extends AppTestCase {

    @Test
    public void mySpaceShowsProfileVoiceSignAndPhotosGroupedByDay() throws Exception {
        MyUser me = signUp("小鱼", false);
        me.setSign("今天也要开心");
        // A voice sign with audit state 0, which the owner's own space still shows.
        me.setVoiceSign(voiceSign(me, 0));
        me.save();
        // Four photos with states 0, unset, 1 and 0: two on one day, one two days earlier, one in
        // the previous month; all four are expected in the owner's space whatever their state.
        photo(me, 0, "2024-01-05 20:00");
        photo(me, -1, "2024-01-05 09:00");
        photo(me, 1, "2024-01-03 10:00");
        photo(me, 0, "2023-12-31 23:00");
        View space = openSpace(3);
        assertTrue(texts(space).containsAll(List.of("小鱼", "今天也要开心")));
        assertEquals(View.VISIBLE, space.findViewById(R.id.voice_sign).getVisibility());
        List<String> titles = new ArrayList<>();
        for (View date : views(space, R.id.date)) {
            titles.add(((TextView) date).getText().toString());
        }
        // Rows are per day, newest first, but titles show only year and month, so the two rows of
        // the same month share a title.
        assertEquals(List.of("2024年 01月", "2024年 01月", "2023年 12月"), titles);
        // The two same-day photos share the first row.
        assertEquals(List.of(2, 1, 1), photoCounts(space));
    }

    @Test
    public void tappingPhotoOrPortraitOpensBrowserCountingPages() throws Exception {
        MyUser me = signUp("阿猫", true);
        me.setPortrait("http://media.example/portrait");
        me.save();
        for (int i = 0; i < 3; i++) {
            // One photo on each of three consecutive days, plus a second, earlier one on the first
            // day, gives three rows.
            photo(me, 1, "2024-03-0" + (i + 1) + " 12:00");
        }
        photo(me, 1, "2024-03-01 08:00");
        View space = openSpace(3);
        // Row 2 is the oldest day, the one with two photos; its second item opens the browser.
        GridView grid = (GridView) views(space, R.id.gridview).get(2);
        grid.performItemClick(null, 1, 1);
        ImageBrowserActivity browser = browser();
        // The browser pages through only that row's photos and starts on the tapped one.
        assertEquals("2/2", progress(browser));
        ((ViewPager) browser.findViewById(R.id.view_pager)).setCurrentItem(0, true);
        assertEquals("1/2", progress(browser));

        // Tapping the portrait opens the browser with a single page.
        space.findViewById(R.id.space_user).performClick();
        assertEquals("1/1", progress(browser()));
    }

    @Test
    public void othersProfileShowsOnlyApprovedPhotosAndVoiceSign() throws Exception {
        MyUser her = signUp("邻家", false);
        her.setVoiceSign(voiceSign(her, 0));
        her.save();
        // Her photos have states 1, 0 and unset; his single photo has state 0.
        photo(her, 1, "2024-02-02 10:00");
        photo(her, 0, "2024-02-03 10:00");
        photo(her, -1, "2024-02-04 10:00");
        MyUser him = signUp("路人", true);
        him.setVoiceSign(voiceSign(him, 1));
        him.save();
        photo(him, 0, "2024-02-03 10:00");
        // Signing up a third user makes that user the viewer, so both profiles are seen by someone
        // else.
        signUp("我", true);

        View page = profile(her.getUid());
        waitFor(() -> views(page, R.id.gridview).size() == 1);
        // A visitor sees only photos with audit state 1, so her one such photo forms the only row.
        assertEquals(List.of(1), photoCounts(page));
        // Her voice sign has state 0, so visitors do not see it, while his, with state 1, shows.
        assertEquals(View.GONE, page.findViewById(R.id.voice_sign).getVisibility());

        View his = profile(him.getUid());
        // An empty list of grids is also true before loading, so the wait is on the date header
        // being shown.
        waitFor(() -> his.findViewById(R.id.date).isShown());
        assertEquals(List.of(), photoCounts(his));
        assertEquals(View.VISIBLE, his.findViewById(R.id.voice_sign).getVisibility());
    }

    @Test
    public void profileOfUnknownOrMissingUserCloses() throws Exception {
        // Clearing AVUser's static current user logs out, which the edit screen answers with a
        // toast and by finishing.
        field(AVUser.class, "currentUser").set(null, null);
        Activity loggedOut = Robolectric.buildActivity(ResumeEditActivity.class).setup().get();
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(loggedOut.isFinishing());
        signUp("我", false);
        // Without a user id extra the profile closes at once, with no wait.
        Activity missing = Robolectric.buildActivity(ResumeActivity.class).setup().get();
        assertEquals("未找到用户", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());
        // Toasts are reset so the later check cannot pass on the identical earlier toast.
        ShadowToast.reset();
        Activity unknown = Robolectric.buildActivity(ResumeActivity.class,
                new Intent().putExtra(IntentKeys.KEY_USER_ID, 999999)).setup().get();
        // An unknown uid closes only after the lookup, hence the wait.
        waitFor(unknown::isFinishing);
        assertEquals("未找到用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postingThreePicturesUploadsThemIntoGrid() throws Exception {
        MyUser me = signUp("晒图", false);
        // Four pictures, of which cells 0, 1 and 3 are picked.
        gallery("DCIM/a.jpg", "DCIM/b.jpg", "DCIM/c.jpg", "DCIM/d.jpg");
        View space = openSpace(0);
        space.findViewById(R.id.camera).performClick();
        // The camera button opens the picker, and pick() delivers its result back to the main
        // activity.
        pick((Activity) space.getContext(), 0, 1, 3);
        waitFor(() -> views(space, R.id.gridview).size() == 1);
        assertEquals(List.of(3), photoCounts(space));
        List<Image> saved = AVQuery.getQuery(Image.class).whereEqualTo("pubUser", me).find();
        assertEquals(3, saved.size());
        for (Image image : saved) {
            // Each upload's URL carries the owner's uid and an underscore, and records the
            // picture's 64 pixel width and JPEG type.
            assertTrue(image.getUrl().startsWith("http://media.example/" + me.getUid() + "_"));
            assertEquals(64, image.getWidth());
            assertEquals("image/jpeg", image.getMime());
        }
    }

    @Test
    public void failedUploadSaysSo() throws Exception {
        signUp("晒图", true);
        List<String> files = gallery("DCIM/a.jpg", "DCIM/gone.jpg");
        View space = openSpace(0);
        space.findViewById(R.id.camera).performClick();
        // The provider still lists the deleted path, so the picker offers it but its upload fails.
        new File(files.get(1)).delete();
        pick((Activity) space.getContext(), 0, 1);
        waitForToast("上传发生了点小故障");
    }

    @Test
    public void editingNicknameSignAndPortraitShowsNewValues() throws Exception {
        MyUser me = signUp("旧名", true);
        gallery("DCIM/face.jpg");
        View space = openSpace(0);
        space.findViewById(R.id.navi_right_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.update_resume).performClick();
        ShadowActivity.IntentForResult request = shadowOf((Activity) space.getContext()).getNextStartedActivityForResult();
        assertEquals(708, request.requestCode);
        Activity edit = Robolectric.buildActivity(ResumeEditActivity.class, request.intent).setup().get();

        // A saved nickname closes the editor and shows in the space, though only the edit screen
        // received the result.
        assertTrue(editText(edit, R.id.nickname, "新名字").isFinishing());
        assertTrue(texts(space).contains("新名字"));
        assertTrue(editText(edit, R.id.sign, "新的签名").isFinishing());
        assertTrue(texts(edit.getWindow().getDecorView()).containsAll(List.of("新名字", "新的签名")));
        assertTrue(texts(space).contains("新的签名"));
        // The new nickname is read back from the server's store, not only from the screen.
        MyUser stored = AVQuery.getQuery(MyUser.class).whereEqualTo("uid", me.getUid()).find().get(0);
        assertEquals("新名字", stored.getNickName());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        ((View) edit.findViewById(R.id.portrait).getParent()).performClick();
        // The portrait row opens the picker; the picked picture then passes through the crop
        // screen before upload.
        pick(edit, 0);
        crop(edit);
        waitForToast("上传成功");
        String portrait = UserApi.getCurrentUser().getPortrait();
        assertTrue(portrait.startsWith("http://media.example/" + me.getUid() + "_"));
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(portrait).openStream());
        // The 64 x 48 picture comes back 48 x 48 after cropping.
        assertEquals(48, uploaded.getWidth());
        assertEquals(48, uploaded.getHeight());
    }

    @Test
    public void textEditorRefusesBlankAndCutsToLimit() throws Exception {
        MyUser me = signUp("原名", false);
        Activity edit = Robolectric.buildActivity(ResumeEditActivity.class).setup().get();
        // Whitespace only counts as blank: the editor stays open and the stored nickname is
        // unchanged.
        EditeTextActivity editor = editText(edit, R.id.nickname, " \n ");
        assertFalse(editor.isFinishing());
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals("原名", AVQuery.getQuery(MyUser.class).whereEqualTo("uid", me.getUid()).find().get(0).getNickName());

        EditText input = (EditText) editor.findViewById(R.id.input);
        // Twelve characters are cut to the first ten, with a toast naming the limit of ten.
        input.setText("一二三四五六七八九十十一");
        assertEquals("一二三四五六七八九十", input.getText().toString());
        assertEquals("字数限制:10", ShadowToast.getTextOfLatestToast());
        input = (EditText) editText(edit, R.id.sign, "").findViewById(R.id.input);
        // The sign editor allows 30 characters, so 32 are cut to 30.
        input.setText("签名".repeat(16));
        assertEquals(30, input.length());
    }

    /** Taps the profile row holding the field, types the text in the editor and saves it. */
    private static EditeTextActivity editText(Activity edit, int field, String text) {
        ((View) edit.findViewById(field).getParent()).performClick();
        // The editor is built from the intent that the row tap started.
        ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
        EditeTextActivity editor = Robolectric.buildActivity(EditeTextActivity.class, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.input)).setText(text);
        editor.findViewById(R.id.save).performClick();
        // Runs 100 ms of looper clock so posted work has run before the editor's finishing state
        // is read.
        idle(100);
        // The result goes back only when the save closed the editor; a refused input leaves it
        // open and delivers nothing.
        if (editor.isFinishing()) {
            shadowOf(edit).receiveResult(request.intent, shadowOf(editor).getResultCode(), null);
        }
        return editor;
    }

    /** Opens the main screen on the third tab and waits for the given number of photo rows. */
    private static View openSpace(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(2).performClick();
        // After the third tab is tapped, the space is the parent of its recycler view.
        View space = (View) main.findViewById(R.id.recyclerview).getParent();
        assertEquals(View.VISIBLE, space.getVisibility());
        // Zero grids also hold before loading, so an empty space also waits for the camera button
        // to show.
        waitFor(() -> views(space, R.id.gridview).size() == rows
                && (rows > 0 || space.findViewById(R.id.camera).isShown()));
        return space;
    }

    /** Opens another user's profile by uid and returns its page once shown. */
    private static View profile(int uid) {
        ResumeActivity activity = Robolectric.buildActivity(ResumeActivity.class,
                new Intent().putExtra(IntentKeys.KEY_USER_ID, uid)).setup().get();
        // The recycler view exists only once the profile page has been built.
        waitFor(() -> activity.findViewById(R.id.recyclerview) != null);
        return activity.findViewById(R.id.content);
    }

    private static ImageBrowserActivity browser() {
        // nextStarted asserts that the started activity is the browser.
        return Robolectric.buildActivity(ImageBrowserActivity.class, nextStarted(ImageBrowserActivity.class)).setup().get();
    }

    private static String progress(ImageBrowserActivity browser) {
        return ((TextView) browser.findViewById(R.id.progress_view)).getText().toString();
    }

    private static List<Integer> photoCounts(View page) {
        List<Integer> counts = new ArrayList<>();
        for (View grid : views(page, R.id.gridview)) {
            // One count per day row, in layout order.
            counts.add(((GridView) grid).getAdapter().getCount());
        }
        return counts;
    }

    private static VoiceSign voiceSign(MyUser owner, int auditState) throws Exception {
        VoiceSign sign = new VoiceSign();
        sign.setPubUser(owner);
        // The URL includes the uid so each owner's voice sign differs.
        sign.setUrl("http://media.example/voice" + owner.getUid());
        sign.setAuditState(auditState);
        sign.save();
        return sign;
    }

    /** Saves a photo of the owner, with an audit state unless negative, created at the given time. */
    @SuppressWarnings("unchecked")
    private static Image photo(MyUser owner, int auditState, String created) throws Exception {
        Image image = new Image();
        image.setPubUser(owner);
        image.setUrl("http://media.example/p" + System.nanoTime());
        // A negative state leaves the field unset rather than storing a value.
        if (auditState >= 0) {
            image.put("auditState", auditState);
        }
        image.save();
        // Raw cast of AVObject's static STORE, mapping table name to object id to field map.
        Map<String, Map<String, Map<String, Object>>> tables = (Map) field(AVObject.class, "STORE").get(null);
        synchronized (tables) {
            // The time is parsed in the default time zone and replaces the stored createdAt, which
            // decides the photo's day row.
            tables.get("Image").get(image.getObjectId())
                    .put("createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(created));
        }
        return image;
    }
}
