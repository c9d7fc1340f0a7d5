/*
 * Click handler on the welcome screen that opens login and then records a login-click event in
 * analytics.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import library.analytics.ZhugeTracker;

class OpenLoginListener implements View.OnClickListener {
    OpenLoginListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    final WelcomeActivity activity;

    @Override
    public void onClick(View view) {
        activity.openLogin();
        ZhugeTracker.trackEvent("点击登录");
    }
}
