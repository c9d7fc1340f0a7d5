/*
 * Turns a fetched page of Image records into date groups for SpaceFragment's adapter. Each run of
 * images created on the same calendar day becomes one ImageGroup, titled with a year-and-month
 * string. The groups replace the adapter data, and the adapter is marked loaded and refreshed. An
 * empty result without an error only marks the adapter loaded and sets footer state 1. An error
 * with no data leaves the adapter untouched.
 */
package com.solnoro.miaowu.ui.fragment;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FindCallback;
import com.solnoro.miaowu.data.Image;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import library.download.CollectionUtils;

class ImagesFindCallback extends FindCallback<Image> {
    final SpaceFragment fragment;

    ImagesFindCallback(SpaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<Image> list, AVException e) {
        // A null list and an empty list both fail this check and fall through to the error test.
        if (CollectionUtils.isNotEmpty(list)) {
            List<SpaceFragment.ImageGroup> groups = new ArrayList<>();
            SpaceFragment.ImageGroup group = null;

            // Both formatters use the default locale and time zone, so day boundaries follow the
            // device's zone.
            SimpleDateFormat dateDayFormatter = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat dateMonthFormatter = new SimpleDateFormat("yyyy年 MM月");
            int day = -1;
            int newDay;
            Date date;

            for (Image image : list) {
                date = image.getCreatedAt();
                // The yyyyMMdd text read as an int is a day key for comparison only.
                newDay = Integer.valueOf(dateDayFormatter.format(date));
                // Only a change from the previous image's day starts a group, so only consecutive
                // images merge. For example, two images from one day then one from another day
                // give two groups, and a day that reappears after a different day gets a new
                // group.
                if (day != newDay) {
                    day = newDay;
                    group = fragment.new ImageGroup();
                    group.images = new ArrayList<>();
                    group.images.add(image);
                    group.title = dateMonthFormatter.format(date);
                    groups.add(group);
                } else {
                    group.images.add(image);
                }
            }
            // The groups replace the adapter's data rather than being added to it.
            fragment.spaceAdapter.setData(groups);
            fragment.spaceAdapter.loaded = true;
            fragment.spaceAdapter.refresh();
        } else if (e == null) {
            fragment.spaceAdapter.loaded = true;
            fragment.spaceAdapter.setFooterState(1);
        }
    }
}
