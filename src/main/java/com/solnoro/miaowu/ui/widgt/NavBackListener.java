/*
 * Click handler that calls the given activity's onBackPressed. NavigationBar uses it as its
 * default back action.
 */
package com.solnoro.miaowu.ui.widgt;

import android.app.Activity;
import android.view.View;

class NavBackListener implements View.OnClickListener {
    final Activity activity;
    final NavigationBar navBar;

    NavBackListener(NavigationBar navigationBar, Activity activity) {
        navBar = navigationBar;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
