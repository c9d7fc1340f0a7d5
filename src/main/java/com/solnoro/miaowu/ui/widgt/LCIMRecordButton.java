/*
 * Drives one MediaRecorder per press from the touch stream and shows a dialog while it runs. The
 * recorder field doubles as the in-progress flag, so a stop with no recorder returns at once.
 * Results go to the RecordListener, which must be set before the first release.
 */
package com.solnoro.miaowu.ui.widgt;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import im.liansheng.xyz.R;

import library.download.FilePathUtils;
import library.download.Logger;

/**
 * Hold-to-talk button: records while pressed and, on release, reports the file and its length in
 * seconds. A press shorter than a second, a cancelled touch or a dismissed dialog is cancelled.
 */
public class LCIMRecordButton extends Button {
    private RecordListener recordListener;
    private MediaRecorder recorder;
    private Dialog recordDialog;
    private String audioPath;

    public LCIMRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                // Whole seconds by integer division: a 1999 ms press gives 1 and is reported, a
                // 999 ms press gives 0 and is cancelled.
                stopRecording((int) ((event.getEventTime() - event.getDownTime()) / 1000));
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(0);
                break;
        }
        // Always consumes the event, so the button keeps receiving the later UP or CANCEL of the
        // same gesture.
        return true;
    }

    private void startRecording() {
        audioPath = FilePathUtils.newRecordPath(getContext());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Logger.logException(e);
            // On a failed setup the recorder is released and nulled, so no dialog appears and the
            // later UP finds no recorder and returns.
            recorder.release();
            recorder = null;
            return;
        }
        TextView hint = new TextView(getContext());
        hint.setText(R.string.recording);
        hint.setPadding(60, 60, 60, 60);
        recordDialog = new Dialog(getContext());
        recordDialog.setContentView(hint);
        // A dialog the user dismisses, for example with back, cancels the take through
        // onDialogDismiss.
        recordDialog.setOnDismissListener(new RecordDismissListener(this));
        recordDialog.show();
    }

    /**
     * Reports the recording if it lasted at least a second, else deletes it and cancels.
     */
    private void stopRecording(int seconds) {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when nothing was recorded
            seconds = 0;
        }
        recorder.release();
        // Cleared before the dismiss below, since dismissing fires RecordDismissListener and
        // stopRecording(0) again; that extra call finds no recorder and returns.
        recorder = null;
        recordDialog.dismiss();
        if (seconds > 0) {
            recordListener.onRecordComplete(audioPath, seconds);
        } else {
            new File(audioPath).delete();
            recordListener.onRecordCancel();
        }
    }

    void onDialogDismiss() {
        stopRecording(0);
    }

    public interface RecordListener {
        void onRecordComplete(String audioPath, int audioDuration);

        void onRecordCancel();
    }
}
