/*
 * Sends the typed text through the bar's input listener and clears the field. An empty field shows
 * a toast instead and sends nothing.
 */
package com.solnoro.miaowu.ui.widgt;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import im.liansheng.xyz.R;

class SendClickListener implements View.OnClickListener {
    final LCIMInputBottomBar bar;

    SendClickListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        String content = bar.contentEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(bar.getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT).show();
        } else {
            // The field is cleared before the callback, while content still holds the text.
            bar.contentEditText.setText("");
            // Posts SendReenableRunnable on a Handler for the current thread's looper, so the send
            // button is enabled again one second later.
            new Handler().postDelayed(new SendReenableRunnable(this), 1000);
            bar.inputListener.onSendText(content);
        }
    }
}
