/*
 * Shows a user's profile for the id in the KEY_USER_ID extra. It fetches the user through UserApi
 * with a ResumeLoadCallback bound to this activity, while a progress dialog is shown.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.os.Bundle;

import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.UserApi;

import im.liansheng.xyz.R;

import library.download.AppUtils;
import library.d.statusbar.StatusBarUtil;
import library.ui.BaseActivity;

public class ResumeActivity extends BaseActivity {

    @Override
    public void setupStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        int uid = getIntent().getIntExtra(IntentKeys.KEY_USER_ID, -1);
        // A missing extra yields the -1 default, so any negative id closes the screen with a toast
        // before a request is made.
        if (uid < 0) {
            AppUtils.showToast("未找到用户");
            finish();
            return;
        }
        loadUser(uid);

    }

    private void loadUser(int uid) {
        DialogHelper.showProgressDialog("茫茫人海,找寻中..",getSupportFragmentManager());
        UserApi.fetchUser(uid,new ResumeLoadCallback(this));
    }
}
