/*
 * Click handler on the welcome screen that opens registration and then records the first
 * registration step as an analytics event.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import library.analytics.ZhugeTracker;

class OpenRegisterListener implements View.OnClickListener {
    final WelcomeActivity activity;

    OpenRegisterListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openRegister();
        ZhugeTracker.trackEvent("注册-1点击");
    }
}
