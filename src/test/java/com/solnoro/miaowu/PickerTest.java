package com.solnoro.miaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.ui.activityImpl.SelectPictureActivity;

import im.liansheng.xyz.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture picker over the gallery (MediaStore): folders, selection count, limit, file types
 * and the camera tile.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest extends AppTestCase {

    @Test
    public void pickerListsGalleryByFolderAndCountsSelection() {
        List<String> files = gallery("DCIM/a.jpg", "DCIM/b.png", "Download/c.jpeg");
        ActivityController<SelectPictureActivity> picker = open(3, 3);
        SelectPictureActivity activity = picker.get();
        assertEquals("已选  0/3", title(activity));
        List<View> cells = cells(activity);
        cells.get(0).performClick();
        cells.get(2).performClick();
        assertEquals("已选  2/3", title(activity));
        cells.get(0).performClick();
        assertEquals("已选  1/3", title(activity));
        assertEquals(List.of(files.get(2)), IntentKeys.selectedPaths);

        activity.findViewById(R.id.id_choose_dir).performClick();
        assertEquals(0.3f, activity.getWindow().getAttributes().alpha, 0.001f);
        ListView dirs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.id_list_dir);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < dirs.getAdapter().getCount(); i++) {
            names.addAll(texts(dirs.getAdapter().getView(i, null, dirs)));
        }
        assertTrue(names.containsAll(List.of("所有图片", "3张", "DCIM", "2张", "Download", "1张")));
        dirs.performItemClick(null, names.indexOf("Download") / 2, 0);
        assertEquals("Download", ((TextView) activity.findViewById(R.id.a_select_dir)).getText().toString());
        assertEquals(1, cells(activity).size());

        activity.findViewById(R.id.navi_right_btn).performClick();
        assertTrue(activity.isFinishing());
        picker.destroy();
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void pickerKeepsLimitAndImageTypesAndTakesCameraPhoto() {
        List<String> files = gallery("DCIM/a.jpg", "DCIM/b.GIF", "DCIM/c.bmp", "DCIM/d.webp", "DCIM/e.PNG",
                "DCIM/notes.txt");
        SelectPictureActivity activity = open(3, 6).get();
        List<View> cells = cells(activity);
        cells.get(3).performClick();
        cells.get(5).performClick();
        assertEquals("不支持的图片类型", ShadowToast.getTextOfLatestToast());
        assertEquals("已选  0/3", title(activity));
        for (int i : new int[] {0, 1, 2, 4}) {
            cells.get(i).performClick();
        }
        assertEquals("至多选择 3 张", ShadowToast.getTextOfLatestToast());
        assertEquals(files.subList(0, 3), IntentKeys.selectedPaths);

        ShadowActivity shadow = shadowOf(activity);
        camera(activity).performClick();
        assertNull(shadow.getNextStartedActivityForResult());
        cells.get(1).performClick();
        camera(activity).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        writePicture(new File(output.getPath()));
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(List.of(files.get(0), files.get(2), output.getPath()), IntentKeys.selectedPaths);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singlePickFinishesOnFirstTapAndEmptyGallerySaysSo() {
        gallery();
        open(1, 0);
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());

        List<String> files = gallery("DCIM/a.jpg", "DCIM/b.jpg");
        SelectPictureActivity activity = open(1, 2).get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.navi_right_btn).getVisibility());
        cells(activity).get(1).performClick();
        assertEquals(List.of(files.get(1)), IntentKeys.selectedPaths);
        assertTrue(activity.isFinishing());
    }

    /** Opens the picker as the app's callers do and waits until it shows the given number of pictures. */
    private static ActivityController<SelectPictureActivity> open(int limit, int pictures) {
        IntentKeys.selectedPaths.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureActivity.start(host, limit);
        ActivityController<SelectPictureActivity> picker = Robolectric.buildActivity(SelectPictureActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        waitFor(() -> cells(picker.get()).size() == pictures
                && (pictures > 0 || ShadowToast.getTextOfLatestToast() != null));
        return picker;
    }

    /** Opens the picker that the activity started, taps the given pictures and hands the result back. */
    static void pick(Activity from, int... pictures) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        ActivityController<SelectPictureActivity> picker =
                Robolectric.buildActivity(SelectPictureActivity.class, request.intent).setup();
        SelectPictureActivity activity = picker.get();
        waitFor(() -> !cells(activity).isEmpty());
        for (int i : pictures) {
            cells(activity).get(i).performClick();
        }
        if (!activity.isFinishing()) {
            activity.findViewById(R.id.navi_right_btn).performClick();
        }
        picker.destroy();
        shadowOf(from).receiveResult(request.intent, shadowOf(activity).getResultCode(), null);
    }

    /** Puts pictures (or other files) under the given names into the gallery; returns their paths. */
    static List<String> gallery(String... names) {
        Gallery.paths.clear();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
            file.getParentFile().mkdirs();
            writePicture(file);
            Gallery.paths.add(file.getAbsolutePath());
        }
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        return new ArrayList<>(Gallery.paths);
    }

    static void writePicture(File file) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The views with this id under the root, in layout order. */
    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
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

    private static List<View> cells(SelectPictureActivity activity) {
        List<View> out = new ArrayList<>();
        for (View photo : views(activity.findViewById(R.id.id_gridView), R.id.item_pic_select_photo)) {
            out.add((View) photo.getParent());
        }
        return out;
    }

    /** The camera tile: the cell before the first picture. */
    private static View camera(SelectPictureActivity activity) {
        ViewGroup row = (ViewGroup) cells(activity).get(0).getParent().getParent();
        return ((ViewGroup) row.getChildAt(0)).getChildAt(0);
    }

    private static String title(SelectPictureActivity activity) {
        return texts(activity.findViewById(R.id.navigation)).get(0);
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
            if (!MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(uri)) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[] {i + 1, paths.get(i)});
            }
            return cursor;
        }

        /** A scan (as a camera intent asks for) keeps the file's own URI. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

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
