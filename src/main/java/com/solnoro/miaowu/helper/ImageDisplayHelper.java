/*
 * Static helpers that choose between loading an image from a URL and showing a bundled drawable.
 * An HTTP path goes through ImageUrlHelper to get the address to load and is then passed to
 * ImageLoaderUtils; anything not recognised as an HTTP URL falls back to a local resource.
 */
package com.solnoro.miaowu.helper;

import android.widget.ImageView;

import com.solnoro.miaowu.messaging.image.ImageUrlHelper;

import im.liansheng.xyz.R;

import library.download.AppUtils;
import library.download.ImageLoaderUtils;
import library.download.StringUtils;

/**
 * 整合图片加载
 */
public class ImageDisplayHelper {

    /**
     * 简单判断是否是图片文件
     */
    public static boolean isImageFile(String url){
        // Matches by extension only and ignores case, so photo.JPG passes, photo.jpg?x=1 does not,
        // and null returns false.
        return url!=null&&(url.toLowerCase().endsWith(".jpg")
                ||url.toLowerCase().endsWith(".png")
                ||url.toLowerCase().endsWith(".gif")
                ||url.toLowerCase().endsWith(".jpeg")
                ||url.toLowerCase().endsWith(".bmp"));
    }

    public static void displayImage(String path, ImageView ivIcon, int defaultResId) {
        // An errorId of -1 selects the default_icon fallback.
        displayImage(path, ivIcon, defaultResId, -1);
    }

    public static void displayImage(String path, ImageView ivIcon, int defaultResId, int errorId) {
        if (StringUtils.isHttpUrl(path)) {
            // defaultResId is passed only to getUrl; the non-HTTP branch ignores it.
            path = ImageUrlHelper.getUrl(path, defaultResId);
            ImageLoaderUtils.displayImage(ivIcon, path);
        } else {
            if (errorId < 0)
                ivIcon.setImageResource(R.drawable.default_icon);
            else
                ivIcon.setImageResource(errorId);
        }
    }

    public static void displayPortrait(ImageView ivAvatar, String url, boolean circle) {
        int size = AppUtils.dpToPx(100);
        // A blank URL becomes null, which leaves the default_user placeholder; only URLs
        // containing that host are turned into a thumbnail sized to 100dp.
        url = StringUtils.isBlank(url) ? null : (url.contains("glb.clouddn.com") ? ImageUrlHelper.getThumbnailUrl(url, size) : url);
        if (circle) {
            ImageLoaderUtils.displayCircleImageWithBorder(ivAvatar, url, R.drawable.default_user, 0, 0);
        } else {
            ImageLoaderUtils.displayImageWithPlaceholder(ivAvatar, url, R.drawable.default_user);
        }
    }

    public static void displayCircleOrDefault(String url, ImageView iconView, int size, int defaultIcon) {
        if (StringUtils.isHttpUrl(url)) {
            String path = ImageUrlHelper.getThumbnailUrl(url, size);
            ImageLoaderUtils.displayImage(iconView, path);
        } else {
            // A defaultIcon of 0 or less falls back to R.drawable.default_icon.
            iconView.setImageResource(defaultIcon > 0 ? defaultIcon : R.drawable.default_icon);
        }
    }
}
