/*
 * Checks and saves the edit screen's text on click.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import library.download.AppUtils;
import library.download.StringUtils;

// 保存
class SaveClickListener implements View.OnClickListener {

    final EditeTextActivity activity;

    SaveClickListener(EditeTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String input = activity.inputField.getText().toString();
        // Blank input shows a prompt and stops before any save starts.
        if (StringUtils.isBlank(input)) {
            AppUtils.showToast("请输入");
            return;
        }
        // fromFlag picks the field to save: 710 updates the nickname and 740 the signature. Any
        // other value does nothing.
        switch (activity.fromFlag) {
            case 710:
                activity.updateNickname(input);
                break;
            case 740:
                activity.updateSignature(input);
                break;
        }

    }
}
