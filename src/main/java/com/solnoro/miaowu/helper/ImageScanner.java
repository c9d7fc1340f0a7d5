/*
 * Queries the MediaStore for external images, largest first, and groups them by parent folder. The
 * returned list starts with a combined album holding every grouped image, followed by one
 * ImageDirectory per folder. It returns null when the query gives no cursor or no rows.
 */
package com.solnoro.miaowu.helper;

import android.database.Cursor;
import android.provider.MediaStore;

import com.solnoro.miaowu.ui.widgt.ImageDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.download.AppUtils;

public class ImageScanner {

    /**
     * 扫描全部文件夹
     */
    public static List<ImageDirectory> scanImageFolders() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = AppUtils.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.SIZE + " DESC");
        if (cursor == null) {
            return null;
        }

        // An empty result returns null, not an empty list, so callers must handle null in both
        // cases.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }

        Map<String, ImageDirectory> map = new HashMap<>();
        ImageDirectory all = new ImageDirectory("所有图片");
        //扫描图片
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long pos = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            ImageDirectory.ImageItem item = new ImageDirectory.ImageItem(pos, path);

            File file = new File(path);
            File parent = file.getParentFile();
            // Images whose path has no parent are skipped, and they are left out of the combined
            // album as well.
            if (parent != null) {
                ImageDirectory directory = map.get(parent.getAbsolutePath());
                if (directory != null) {
                    directory.images.add(item);
                } else {
                    directory = new ImageDirectory(parent.getAbsolutePath());
                    directory.images.add(item);
                    map.put(parent.getAbsolutePath(), directory);
                }
                all.images.add(item);
            }
        }

        List<ImageDirectory> list = new ArrayList<>();
        list.add(all);
        // After the first entry, folder order follows HashMap iteration and is not sorted; inside
        // each folder, images keep the size-descending order.
        list.addAll(map.values());

        cursor.close();
        return list;
    }

}
