/*
 * Drives the picture picker against the gallery provider filled by gallery(): open() launches it
 * from a bare host activity and waits for its cells, then each test taps cells and reads the
 * title, toasts and the static IntentKeys.selectedPaths. Camera results are delivered by hand,
 * once to a recreated picker.
 */
package com.solnoro.miaowu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.ui.activityImpl.SelectPictureActivity;

import im.liansheng.xyz.R;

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
    public void pickerListsGalleryByFolderAndCountsSelection() throws Exception {
        List<String> files = gallery("DCIM/a.jpg", "DCIM/b.png", "Download/c.jpeg");
        ActivityController<SelectPictureActivity> picker = open(3, 3);
        SelectPictureActivity activity = picker.get();
        assertEquals("已选  0/3", title(activity));
        List<View> cells = cells(activity);
        // Cells follow gallery order, so cells 0 and 2 are the first and third files; tapping cell
        // 0 again deselects it, leaving only the third.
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
            // Each folder row yields two shown texts: its name, then its count.
            names.addAll(texts(dirs.getAdapter().getView(i, null, dirs)));
        }
        assertTrue(names.containsAll(List.of("所有图片", "3张", "DCIM", "2张", "Download", "1张")));
        // Two texts per row make the text index divided by two the row position: if the rows are
        // all, DCIM, Download, the name sits at index 4, which is row 2.
        dirs.performItemClick(null, names.indexOf("Download") / 2, 0);
        assertEquals("Download", ((TextView) activity.findViewById(R.id.a_select_dir)).getText().toString());
        assertEquals(1, cells(activity).size());

        activity.findViewById(R.id.navi_right_btn).performClick();
        assertTrue(activity.isFinishing());
        picker.destroy();
        assertEquals(2, shadowOf(activity).getResultCode());
    }

    @Test
    public void pickerKeepsLimitAndImageTypesAndTakesCameraPhoto() throws Exception {
        // Mixed types and letter cases; the WebP file at cell 3 is refused for its type.
        List<String> files = gallery("DCIM/a.jpg", "DCIM/b.GIF", "DCIM/c.bmp", "DCIM/d.webp", "DCIM/e.PNG");
        ActivityController<SelectPictureActivity> picker = open(3, 5);
        SelectPictureActivity activity = picker.get();
        List<View> cells = cells(activity);
        cells.get(3).performClick();
        assertEquals("不支持的图片类型", ShadowToast.getTextOfLatestToast());
        assertEquals("已选  0/3", title(activity));
        // Only three taps are taken; the fourth, on cell 4, exceeds the limit of three.
        for (int i : new int[] {0, 1, 2, 4}) {
            cells.get(i).performClick();
        }
        assertEquals("至多选择 3 张", ShadowToast.getTextOfLatestToast());
        assertEquals(files.subList(0, 3), IntentKeys.selectedPaths);

        ShadowActivity shadow = shadowOf(activity);
        // At the limit the camera tile starts nothing.
        camera(activity).performClick();
        assertNull(shadow.getNextStartedActivityForResult());
        // Deselecting cell 1 frees a slot, so the camera tile now starts a capture with an output
        // URI.
        cells.get(1).performClick();
        camera(activity).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        // The capture result goes to a recreated picker, checking that the pending capture
        // survives recreation; the file is written only afterwards, as a camera would.
        SelectPictureActivity recreated = picker.recreate().get();
        writePicture(new FileOutputStream(output.getPath()));
        shadowOf(recreated).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The captured file joins the two remaining picks, and the picker finishes.
        assertEquals(List.of(files.get(0), files.get(2), output.getPath()), IntentKeys.selectedPaths);
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void singlePickFinishesOnFirstTapAndEmptyGallerySaysSo() throws Exception {
        gallery();
        // An empty gallery ends with a toast rather than cells, which open() waits for.
        open(1, 0);
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());

        List<String> files = gallery("DCIM/a.jpg", "DCIM/b.jpg");
        SelectPictureActivity activity = open(1, 2).get();
        // With a limit of one the confirm button is hidden and a single tap finishes.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.navi_right_btn).getVisibility());
        cells(activity).get(1).performClick();
        assertEquals(List.of(files.get(1)), IntentKeys.selectedPaths);
        assertTrue(activity.isFinishing());
    }

    /** Opens the picker as the app's callers do and waits until it shows the given number of pictures. */
    private static ActivityController<SelectPictureActivity> open(int limit, int pictures) {
        // The list is static, so it is cleared to keep earlier picks out of this test.
        IntentKeys.selectedPaths.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelectPictureActivity.start(host, limit);
        ActivityController<SelectPictureActivity> picker = Robolectric.buildActivity(SelectPictureActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        // Zero cells also hold before loading, so an empty gallery must also have produced a
        // toast.
        waitFor(() -> cells(picker.get()).size() == pictures
                && (pictures > 0 || ShadowToast.getTextOfLatestToast() != null));
        return picker;
    }

    /** The camera tile: the cell before the first picture. */
    private static View camera(SelectPictureActivity activity) {
        // Two levels up from the first picture cell is its row; the row's first child holds the
        // camera tile.
        ViewGroup row = (ViewGroup) cells(activity).get(0).getParent().getParent();
        return ((ViewGroup) row.getChildAt(0)).getChildAt(0);
    }

    private static String title(SelectPictureActivity activity) {
        // The first shown text in the navigation bar is the title with the selected count over the
        // limit.
        return texts(activity.findViewById(R.id.navigation)).get(0);
    }
}
