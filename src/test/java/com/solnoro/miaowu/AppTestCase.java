package com.solnoro.miaowu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.PrefsStore;
import com.solnoro.miaowu.messaging.ResultCallback;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.ui.activityImpl.SelectPictureActivity;

import im.liansheng.xyz.R;

import io.togoto.imagezoomcrop.ImageCropActivity;

import standin.StandInServer;

/**
 * Shared set-up of the tests: the stand-in server, waiting for the main looper and worker threads,
 * and what several tests do alike: reaching private state, finding views, picking and cropping pictures.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Seeded from the clock, below 10^9, so separate runs start at different numbers; one counter
     * serves all tests.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 1000000000L);

    @Before
    public void startServer() {
        StandInServer.start();
        // PrefsStore keeps its preferences in a static field: no test inherits another's login.
        PrefsStore.saveString("username", null);
        PrefsStore.saveString("psw", null);
    }

    /** Runs the main looper (advancing its clock) until the condition holds or 20 s pass. */
    public static void waitFor(BooleanSupplier done) {
        // Wall-clock limit; idleFor advances only the looper's own clock.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each pass advances the looper clock by 50 ms, so delayed posts run although little
            // real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The real sleep lets worker threads progress between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the latest toast shows the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A phone number no other test has used. */
    public static String newPhone() {
        // Counter modulo 10^10, zero-padded to ten digits, after a leading 1: e.g. 42 gives
        // 10000000042, eleven digits.
        return "1" + String.format("%010d", PHONES.incrementAndGet() % 10000000000L);
    }

    /** Signs up a new user through the app (which also logs it in) and returns it. */
    public static MyUser signUp(String nickname, boolean male) {
        Result<MyUser> result = new Result<>();
        // Password and birthday are fixed; only the phone differs between users.
        UserApi.signUp(newPhone(), "secret", nickname, male, "1995-05-05", null, result);
        return result.await();
    }

    /** A callback that must succeed: await() runs the main looper until it has the value. */
    public static class Result<T> implements ResultCallback<T> {
        /**
         * volatile because onSuccess may run on a different thread than the one polling in await.
         */
        private volatile T value;

        @Override
        public void onSuccess(T t, int status) {
            value = t;
        }

        @Override
        public void onError(Exception e, int responseCode) {
            // Any error fails the test; a callback that never comes fails waitFor after 20 s.
            throw new AssertionError(e);
        }

        public T await() {
            // A success with a null value never satisfies this and times out.
            waitFor(() -> value != null);
            return value;
        }
    }

    /** The named field of the class, made accessible, to reset a singleton or reach private state. */
    public static Field field(Class<?> type, String name) {
        try {
            // getDeclaredField finds only fields declared on type itself, not inherited ones.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    /** The next started activity, which must be of the given class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        // The assignment keeps the intent the check took, since getNextStartedActivity removes it
        // from the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The views with this id under the root, in layout order. */
    public static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root itself counts, before its descendants.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Returning here also skips the hidden view's whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so list indexes count only non-empty views.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Writes a 64 x 48 JPEG picture to the stream and closes it. */
    public static void writePicture(OutputStream out) throws IOException {
        // Try-with-resources on the parameter closes the caller's stream.
        try (out) {
            // Tests rely on the 64 x 48 size, e.g. the upload width check and the 48 x 48 crop.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Puts pictures under the given names into the gallery; returns their paths. */
    public static List<String> gallery(String... names) throws IOException {
        // Each call replaces the gallery; with no names it leaves it empty.
        Gallery.paths.clear();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            // Names may hold a folder, e.g. DCIM/a.jpg, which the picker groups by.
            file.getParentFile().mkdirs();
            writePicture(new FileOutputStream(file));
            Gallery.paths.add(file.getAbsolutePath());
        }
        // Registered under the MediaStore authority so image queries reach Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // A copy, so the next clear() does not change the list returned here.
        return new ArrayList<>(Gallery.paths);
    }

    /**
     * Opens the picker that the activity started, taps the given pictures and hands the result back;
     * returns the picker's intent.
     */
    public static Intent pick(Activity from, int... pictures) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), request.intent.getComponent().getClassName());
        ActivityController<SelectPictureActivity> picker =
                Robolectric.buildActivity(SelectPictureActivity.class, request.intent).setup();
        SelectPictureActivity activity = picker.get();
        // Pictures load asynchronously; wait for cells before tapping.
        waitFor(() -> !cells(activity).isEmpty());
        for (int i : pictures) {
            cells(activity).get(i).performClick();
        }
        // A single pick finishes on its tap; otherwise the confirm button returns the selection.
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.navi_right_btn).performClick();
        }
        picker.destroy();
        // No result data: tests read the selection from IntentKeys.selectedPaths.
        shadowOf(from).receiveResult(request.intent, shadowOf(activity).getResultCode(), null);
        return request.intent;
    }

    /** The picker's picture cells, in layout order. */
    public static List<View> cells(SelectPictureActivity activity) {
        List<View> out = new ArrayList<>();
        for (View photo : views(activity.findViewById(R.id.id_gridView), R.id.item_pic_select_photo)) {
            // The id marks the image inside a cell; its parent is the clickable cell.
            out.add((View) photo.getParent());
        }
        return out;
    }

    /** Runs the crop screen the activity started and hands its result back; returns the cropped file. */
    public static String crop(Activity activity) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Activity cropper = Robolectric.buildActivity(ImageCropActivity.class, request.intent).setup().get();
        // Read right after setup: the crop screen must have set its result by then.
        Intent result = shadowOf(cropper).getResultIntent();
        shadowOf(activity).receiveResult(request.intent, shadowOf(cropper).getResultCode(), result);
        return result.getStringExtra(IntentKeys.EXTRA_CROPPED_PATH);
    }

    /** The MediaStore images table: the files put into the gallery. */
    public static class Gallery extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the external images table is served; other URIs get no cursor.
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.size(); i++) {
                // IDs start at 1 and follow insertion order.
                cursor.addRow(new Object[] {i + 1, paths.get(i)});
            }
            return cursor;
        }

        /** A scan (as a camera intent asks for) keeps the file's own URI. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Method and extras are ignored: any call returns the file URI of arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing; the gallery changes only through gallery().
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
