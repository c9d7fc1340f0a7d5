/*
 * On a tap from the empty message page, tracks a match click and asks the hosting activity for
 * audio recording permission. The cast requires the fragment to be hosted by MainActivity.
 */
package com.solnoro.miaowu.ui.fragment;

import android.Manifest;
import android.view.View;

import com.solnoro.miaowu.ui.activityImpl.MainActivity;
import library.analytics.ZhugeTracker;

class RecordPermissionClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    RecordPermissionClickListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onClick(View v) {
        ZhugeTracker.trackEventWithProps("点击匹配","place","空消息页");
        ((MainActivity) fragment.getActivity()).requestPermission(Manifest.permission.RECORD_AUDIO);
    }
}
