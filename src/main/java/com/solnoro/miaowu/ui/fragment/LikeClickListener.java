/*
 * On a tap, switches the like button to its pressed icon, reports an action to the chat activity
 * and sends two analytics events: a plain one and one carrying an action property.
 */
package com.solnoro.miaowu.ui.fragment;

import android.view.View;

import im.liansheng.xyz.R;
import library.analytics.ZhugeTracker;

class LikeClickListener implements View.OnClickListener {
    final MatchedFragment fragment;

    LikeClickListener(MatchedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.binding.likeButton.setImageResource(R.drawable.icon_anonymous_like_p);
        fragment.activity.onAction();
        ZhugeTracker.trackEvent("聊天-喜欢");
        ZhugeTracker.trackEventWithProps("聊天","action","喜欢");
    }
}
