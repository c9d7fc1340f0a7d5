/*
 * start packs the image list and the starting index into the intent. onCreate reads them back,
 * attaches ImagePagerAdapter and PageChangeListener to the ViewPager, and jumps to the starting
 * page. The adapter and the counter both read the images field, so it must be set before the
 * adapter is attached.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import im.liansheng.xyz.R;

import java.util.ArrayList;
import java.util.List;

import library.download.ImageLoaderUtils;
import library.ui.BaseActivity;

/**
 * 图片浏览：左右滑动查看图片，并显示 "n/total"。
 */
public class ImageBrowserActivity extends BaseActivity {
    private static final String KEY_IMAGES = "images";
    private static final String KEY_POSITION = "position";

    TextView progressView;
    List<String> images;

    public static void start(Activity from, ArrayList<String> images, int position) {
        Intent intent = new Intent(from, ImageBrowserActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        progressView = (TextView) findViewById(R.id.progress_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Positions are zero-based and the counter is one-based: starting at index 2 of 5 images
        // shows 3/5.
        progressView.setText((position + 1) + "/" + images.size());
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * One full-screen ImageView per image.
     */
    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // FIT_CENTER scales the whole image to fit the page while keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoaderUtils.displayImage(imageView, images.get(position));
            // The view is added to the pager container before it is returned, so the page is
            // actually shown.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }
    }
}
