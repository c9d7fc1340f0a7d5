/*
 * Records a voice clip, plays it back, and uploads it to Qiniu storage under the current user id.
 * All recording and playback go through the shared VoiceRecorder singleton, whose state picks what
 * each button does, and a RecorderStateListener bound to this activity receives its callbacks.
 * While recording or playing, the timer text refreshes every 500 ms by reposting timerTask. The
 * record and play panels swap once a long enough clip exists, and onDestroy stops the recorder and
 * clears the listener.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import com.solnoro.miaowu.databinding.RecordBinding;
import com.solnoro.miaowu.helper.DialogHelper;
import com.solnoro.miaowu.messaging.QiniuUploader;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.recorder.VoiceRecorder;

import im.liansheng.xyz.R;

import com.qiniu.android.storage.UploadOptions;

import library.download.AppUtils;
import library.download.Logger;
import library.download.TimeFormatUtils;
import library.d.statusbar.StatusBarUtil;
import library.ui.BaseActivity;

public class RecordActivity extends BaseActivity {
    /**
     * Wall-clock start of the current recording, used by stopRecording to reject clips shorter
     * than 3000 ms.
     */
    private long startTime;
    private int playState;
    /**
     * Time of the last accepted tap, for the 300 ms debounce in onClickAction.
     */
    private long lastClickTime;
    RecordBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(R.layout.activity_record);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);// 将手机实体键变成控制播放器音量
        initPlayerListener();
        binding.recordButton.setOnClickListener(new RecordButtonClickListener(this));
        binding.playButton.setOnClickListener(new PlaybackButtonClickListener(this));
        binding.resetButton.setOnClickListener(new ResetRecordClickListener(this));
        binding.saveButton.setOnClickListener(new StopPlayingAndSaveListener(this));
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.applyPaddingOffset(binding.trackedView);
    }

    private void pauseMusicPlayer() {
        // Broadcasts the music-service pause command so a player that listens for it stops before
        // recording starts.
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        AppUtils.getContext().sendBroadcast(intent);
    }

    private void initPlayerListener() {
        VoiceRecorder.getInstance().setListener(new RecorderStateListener(this));
    }

    public void stopPlayingAndSave() {
        // Stops whatever is running so the file is complete before upload; in idle or paused
        // states nothing is stopped first.
        switch (VoiceRecorder.getInstance().getState()) {
            case VoiceRecorder.RECORDING_STATE:
                VoiceRecorder.getInstance().stopRecording();
            break;
            case VoiceRecorder.PLAYING_STATE:
                VoiceRecorder.getInstance().stopPlayback();
            break;
        }
        uploadRecording();
    }

    public void onClickPlay(View v) {
        Logger.info(TAG, "onClickPlay -----state - " + VoiceRecorder.getInstance().getState());
        switch (VoiceRecorder.getInstance().getState()) {
            case VoiceRecorder.IDLE_STATE:
                // From idle, playback starts at the beginning by seeking to 0; from pause, it
                // resumes by seeking to the saved progress.
                VoiceRecorder.getInstance().seekTo(0f);
            break;
            case VoiceRecorder.PLAYING_STATE: // 暂停
                VoiceRecorder.getInstance().pausePlayback();
            break;
            case VoiceRecorder.PLAYING_PAUSE_STATE: //继续
                VoiceRecorder.getInstance().seekTo(VoiceRecorder.getInstance().getProgress());
            break;
        }
    }

    public void onClickAction(View v) {
        // A tap within 300 ms of the last accepted one is dropped; for example, a second tap 120
        // ms later does nothing. Only the idle and recording states react.
        if (System.currentTimeMillis() - lastClickTime < 300) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        Logger.info(TAG, "onClickAction state---" + VoiceRecorder.getInstance().getState());
        switch (VoiceRecorder.getInstance().getState()) {
            case VoiceRecorder.IDLE_STATE:
                startRecording();
            break;
            case VoiceRecorder.RECORDING_STATE:
                stopRecording();
            break;
        }
    }

    public void resetRecord() {
        // Deletes the temp file and resets the recorder, then shows the record panel again.
        // updateTimer refreshes the label and reschedules itself only while recording or playing.
        deleteTempFile();
        VoiceRecorder.getInstance().resetRecorder();
        binding.recordPanel.setVisibility(View.VISIBLE);
        binding.playPanel.setVisibility(View.GONE);
        updateTimer();
    }

    public void startRecording() {
        startTime = System.currentTimeMillis();
        Logger.info(TAG, "|---------------开始录音");
        pauseMusicPlayer();
        VoiceRecorder.getInstance().startRecord();
    }

    public void stopRecording() {
        Logger.info(TAG, "|---------------结束----录音");
        VoiceRecorder.getInstance().stopRecording();
        //时间太短,提示用户'时间太短'
        if ((System.currentTimeMillis() - startTime) < 3000) {
            AppUtils.showToast("时间太短");
        } else {
            //录音播放按钮
            binding.playPanel.setVisibility(View.VISIBLE);
            binding.recordPanel.setVisibility(View.GONE);
        }
    }

    public void updateTimer() {
        int state = VoiceRecorder.getInstance().getState();
        // Shows elapsed position while recording, remaining time while playing, and total duration
        // in any other state.
        long duration = VoiceRecorder.getInstance().getDuration();
        if (state == VoiceRecorder.RECORDING_STATE) {
            duration = VoiceRecorder.getInstance().getPosition();
        } else if (state == VoiceRecorder.PLAYING_STATE) {
            duration = VoiceRecorder.getInstance().getRemainingTime();
        }
        Logger.info(TAG, " update timer= " + duration + " state= " + state);
        binding.timerText.setText(TimeFormatUtils.formatDuration(duration));
        if (state == VoiceRecorder.RECORDING_STATE || state == VoiceRecorder.PLAYING_STATE) {
            // Reposting the same timerTask makes a 500 ms refresh loop that ends once the state
            // leaves recording and playing.
            AppUtils.postDelayed(timerTask,500);
        }
    }
    private Runnable timerTask= new TimerUpdateRunnable(this);
    public void uploadRecording() {
        // Clips whose VoiceRecorder duration is below 4, in that class's own units, are not
        // uploaded.
        if (VoiceRecorder.getInstance().getDuration() < 4) {
            AppUtils.showToast("录音时长太短");
            return;
        }
        String file= VoiceRecorder.getInstance().getFile().getAbsolutePath();
        Logger.info(TAG, "上传文件 file " + file);
        DialogHelper.showProgressDialog(null, getSupportFragmentManager());
        // Upload progress goes to RecordProgressListener and the result to RecordUploadListener;
        // the user id is passed as a string.
        UploadOptions options = new UploadOptions(null, null, true, new RecordProgressListener(this), null);
        QiniuUploader.getInstance().uploadFile(VoiceRecorder.getInstance().getFile(),UserApi.getUid()+"" , new RecordUploadListener(this), options);
    }

    @Override
    protected boolean shouldSetupStatusBar() {
        return false;
    }
    final void deleteTempFile() {
        try {
            // Cancelling the recorder is how the temp file is dropped; any exception is logged and
            // swallowed so a reset still completes.
            VoiceRecorder.getInstance().cancel();
            Logger.info(TAG, "删除临时文件 ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The recorder is shared: leaving stops it and drops this screen's listener.
        VoiceRecorder.getInstance().stopAll();
        VoiceRecorder.getInstance().setListener(null);
        super.onDestroy();
    }

    public void onClickExit(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
