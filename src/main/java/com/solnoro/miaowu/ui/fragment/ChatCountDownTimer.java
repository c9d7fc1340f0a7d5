/*
 * Drives MatchedFragment's chat countdown. Each tick logs the remaining seconds, moves the
 * progress view while the fragment is attached and stores the elapsed seconds in
 * fragment.duration. On finish it ends the chat with "countdown_exchange", but only if one is
 * still running.
 */
package com.solnoro.miaowu.ui.fragment;

import android.os.CountDownTimer;

import library.download.Logger;

class ChatCountDownTimer extends CountDownTimer {
    final MatchedFragment fragment;

    ChatCountDownTimer(MatchedFragment matchedFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = matchedFragment;
    }

    @Override
    public void onTick(long ms) {
        // 匿名聊倒计时
        Logger.log(fragment.tag, "匿名聊倒计时：" + (ms / 1000));
        // The progress view is updated only while isAdded() is true; duration keeps being tracked
        // anyway.
        if (fragment.isAdded()) {
            fragment.updateProgress(ms);
        }
        // Elapsed time is measured from a fixed 180000 ms. For example, ms = 150000 gives (180000
        // - 150000) / 1000 = 30, and integer division drops part seconds.
        fragment.duration = (180000L - ms) / 1000;
    }

    @Override
    public void onFinish() {
        // 倒计时完
        Logger.log(fragment.tag, "倒计时完");

        // The guard keeps a chat that has already ended, or was never entered, from being ended
        // again.
        if (fragment.activity.isInChat() && !fragment.activity.isChatEnded()) {
            fragment.activity.endChat("countdown_exchange");
        }

        cancel();
    }
}
