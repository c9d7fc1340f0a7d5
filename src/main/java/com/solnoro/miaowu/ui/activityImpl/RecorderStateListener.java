/*
 * Maps the voice recorder's state changes and errors onto the record screen. Each state sets some
 * of the voice image, play button icon and status text, and recording and playing also call
 * updateTimer. Errors with a known code open a dialog that gets a FragmentDismissListener built
 * from this listener, and every error is logged.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import com.solnoro.miaowu.recorder.VoiceRecorder;
import com.solnoro.miaowu.helper.DialogHelper;

import im.liansheng.xyz.R;
import library.download.Logger;

class RecorderStateListener implements VoiceRecorder.RecorderListener {

    final RecordActivity activity;

    RecorderStateListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        Logger.debug(activity.TAG, "onStateChanged -----------------state = " + state);
        switch (state) {
            // IDLE shows the finished text, the play icon, the wave view and the reset button, so
            // the user can play back or start over.
            case VoiceRecorder.IDLE_STATE:
                activity.binding.voiceImage.setImageResource(R.drawable.wave_voice); // 录音波谱
                activity.binding.waveView.setVisibility(View.VISIBLE);// 录音波谱
                activity.binding.resetButton.setVisibility(View.VISIBLE); // 恢复
                activity.binding.playButton.setImageResource(R.drawable.r_play); // 播放
                activity.binding.stateText.setText(R.string.record_over);
                break;
            case VoiceRecorder.RECORDING_STATE:
                activity.binding.voiceImage.setImageResource(R.drawable.voice_recording); // 录音波谱
                activity.updateTimer();
                activity.binding.stateText.setText(R.string.recording);
                break;
            case VoiceRecorder.PLAYING_STATE:
                // While playing the button shows pause; the paused state turns it back to play.
                activity.binding.playButton.setImageResource(R.drawable.r_pause);
                activity.updateTimer();
                activity.binding.stateText.setText(R.string.record_play);
                break;
            // Unlike playing, pausing does not call updateTimer.
            case VoiceRecorder.PLAYING_PAUSE_STATE:
                activity.binding.playButton.setImageResource(R.drawable.r_play);
                activity.binding.stateText.setText(R.string.record_over);
                break;
        }
    }

    @Override
    public void onError(int what) {
        String msg = null;  //错误信息
        switch (what) {
            // Codes 2 and 3 share the storage message. Any other code leaves msg null, so no
            // dialog opens and null is logged.
            case 1:
                msg = "无法访问存储器";
                break;
            case 2:
            case 3:
                msg = "存储空间不足";
                break;
        }
        if (null != msg) {
            DialogHelper.showDialog(msg, new FragmentDismissListener(this), activity.getSupportFragmentManager());
        }
        Logger.info(activity.TAG, "onError MSG " + msg);
    }
}
