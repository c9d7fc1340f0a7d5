/*
 * Implements PlayViewHelper's click filter with a fixed answer: accept returns false for any view,
 * whatever the header holder's state.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;

import com.solnoro.miaowu.helper.PlayViewHelper;

// 语音签名的点击过滤：不拦截，点击即播放
class VoicePlayCallback implements PlayViewHelper.PlayClickFilter {
    final SpaceFragment.HeaderHolder holder;

    VoicePlayCallback(SpaceFragment.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean accept(View view) {
        return false;
    }
}
