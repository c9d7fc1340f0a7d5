/*
 * Reads the launching intent once in onCreate and hands one source string to
 * ImageLoaderUtils.displayImage; nothing is kept after that.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.solnoro.miaowu.helper.IntentKeys;

import java.io.File;

import im.liansheng.xyz.R;

import library.download.ImageLoaderUtils;
import library.ui.BaseActivity;

/**
 * Shows a chat image full screen: the local file when it is present, otherwise the URL.
 */
public class LCIMImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcim_image_activity);
        ImageView imageView = (ImageView) findViewById(R.id.image_view);
        String localPath = getIntent().getStringExtra(IntentKeys.KEY_IMAGE_LOCAL_PATH);
        // A null or empty path, or a file deleted since the path was stored, falls through to the
        // URL extra, which getStringExtra returns as null if the intent lacks it.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            ImageLoaderUtils.displayImage(imageView, localPath);
        } else {
            ImageLoaderUtils.displayImage(imageView, getIntent().getStringExtra(IntentKeys.KEY_IMAGE_URL));
        }
    }
}
