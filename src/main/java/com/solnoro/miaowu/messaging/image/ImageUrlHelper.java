package com.solnoro.miaowu.messaging.image;

import library.download.StringUtils;

/**
 * Sized image URLs through Qiniu's imageView2 processing; blank URLs and URLs that already carry
 * a query are returned unchanged.
 */
public class ImageUrlHelper {

    /**
     * Scaled down to at most width pixels wide.
     */
    public static String getUrl(String url, int width) {
        return plain(url) ? url + "?imageView2/2/w/" + width : url;
    }

    /**
     * Cropped to a size x size square.
     */
    public static String getThumbnailUrl(String url, int size) {
        // For example, size 100 appends "?imageView2/1/w/100/h/100".
        return plain(url) ? url + "?imageView2/1/w/" + size + "/h/" + size : url;
    }

    /**
     * A URL with "?" is left alone, so processing is never appended twice.
     */
    private static boolean plain(String url) {
        return !StringUtils.isBlank(url) && !url.contains("?");
    }
}
