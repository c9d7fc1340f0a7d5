/*
 * Holds one image directory: its path, a display name taken from that path, the images found in it
 * and a selected flag used by the directory popup.
 */
package com.solnoro.miaowu.ui.widgt;

import java.util.ArrayList;
import java.util.List;

public class ImageDirectory {
    private String path;
    private String name;
    /**
     * Filled in by callers. The popup's row binding reads element 0 as the thumbnail.
     */
    public List<ImageItem> images = new ArrayList<>();
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ImageDirectory(String path) {
        try {
            this.path = path;
            int i = this.path.lastIndexOf("/");
            // The name is the text after the last slash, e.g. "/sdcard/DCIM" gives "DCIM" and
            // "/a/b/" gives "". With no slash, or only a slash at index 0, the whole path is the
            // name.
            if (i > 0) {
                this.name = this.path.substring(i + 1);
            } else {
                this.name = path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public int getImageCount() {
        return images.size();
    }

    public static class ImageItem {

        public long dateAdded;
        public String path;

        public ImageItem(long dateAdded, String path) {
            this.dateAdded = dateAdded;
            this.path = path;
        }
    }
}
