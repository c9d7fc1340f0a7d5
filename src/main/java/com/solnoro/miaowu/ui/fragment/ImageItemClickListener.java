/*
 * Opens the image browser on one row's photos, starting at the one tapped.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solnoro.miaowu.data.Image;
import com.solnoro.miaowu.ui.activityImpl.ImageBrowserActivity;

import java.util.ArrayList;

// 点击相片，在图片浏览界面打开这一行的相片
class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final SpaceFragment.ImageRowHolder holder;
    final SpaceFragment fragment;

    ImageItemClickListener(SpaceFragment.ImageRowHolder holder, SpaceFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rebuilt on every tap from the row adapter's current images in their order, so a tap at
        // position 2 opens on urls.get(2).
        ArrayList<String> urls = new ArrayList<>();
        for (Image image : holder.imageAdapter.getImages()) {
            urls.add(image.getUrl());
        }
        ImageBrowserActivity.start(fragment.getActivity(), urls, position);
    }
}
