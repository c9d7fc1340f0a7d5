/*
 * Records voice clips through RecorderService and plays them back with a MediaPlayer. It tracks
 * one current file, its length in whole seconds, and a state of idle, recording, playing or
 * paused. Recording writes into a temp file in the record directory, which is renamed to a
 * timestamped name. Pausing keeps the player for resuming, and completion or a player error stops
 * everything. One RecorderListener at a time receives state changes and integer error codes.
 */
package com.solnoro.miaowu.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.text.TextUtils;

import com.solnoro.miaowu.service.RecorderService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import library.download.AppUtils;
import library.download.Logger;
import library.download.StorageUtils;

/**
 * 录音处理类，可播放、录制、暂停、停止、销毁录音播放
 */
public class VoiceRecorder implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * 空闲状态
     */
    public static final int IDLE_STATE = 0;
    /**
     * 正在录音
     */
    public static final int RECORDING_STATE = 1;
    /**
     * 录音播放
     */
    public static final int PLAYING_STATE = 2;
    /**
     * 暂停播放
     */
    public static final int PLAYING_PAUSE_STATE = 3;


    private static VoiceRecorder instance;
    private Context context;
    private int state = IDLE_STATE;
    private RecorderListener listener = null;
    private long startTime = 0L;
    /**
     * Stays 0 until a recording is stopped, and returns to 0 after cancel or resetRecorder.
     */
    private int duration = 0;
    /**
     * record reuses this when it is non-null, and only cancel and resetRecorder set it back to
     * null.
     */
    private File recordFile = null;
    private File recordDir = null;
    private MediaPlayer player = null;

    /**
     * 创建录音实例，并设置文件路径
     *
     * @param context context
     */
    public VoiceRecorder(Context context) {
        super();

        this.context = context;

        File dir = new File(StorageUtils.getAppDir(context) + "/girls/record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recordDir = dir;

        // Takes over a recording the service reports as running, using the service's start time
        // and path.
        checkRecording();
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            instance = new VoiceRecorder(AppUtils.getContext());
        }
        return instance;
    }

    /**
     * Returns false when state is RECORDING but the service is not recording, or when a file
     * exists with zero duration; in those cases state is left as it is.
     */
    public boolean checkRecording() {
        boolean ok = true;
        if (RecorderService.isRecording()) {
            state = RECORDING_STATE;
            startTime = RecorderService.getStartTime();
            recordFile = new File(RecorderService.getCurrentPath());
        } else if (state == RECORDING_STATE) {
            ok = false;
        } else if (recordFile != null && duration == 0) {
            ok = false;
        }

        return ok;
    }

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }


    public int getState() {
        return state;
    }

    /**
     * 取得当前播放位置，单位：秒
     */
    public int getPosition() {
        int seconds = 0;
        if (state == RECORDING_STATE) {
            // Wall-clock seconds since startTime, rounded down, so 7500 ms elapsed gives 7.
            seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        } else if ((state == PLAYING_STATE || state == PLAYING_PAUSE_STATE)
                && player != null) {
            seconds = player.getCurrentPosition() / 1000;
        }

        return seconds;
    }

    /**
     * 取得当前播放进度，0.0~1.0
     *
     * @return 进度值
     */
    public float getProgress() {
        float pos = 0.0f;
        if (player != null) {
            // Position divided by length, both in ms, so 3000 of 12000 gives 0.25.
            pos = (float) player.getCurrentPosition() / player.getDuration();
        }

        return pos;
    }

    /**
     * 取得播放剩余时间，单位：秒
     *
     * @return 剩余时间
     */
    public int getRemainingTime() {
        int s = 0;
        if (player != null) {
            // Without a player, the recorded duration is returned, so before playback the full
            // length shows as remaining.
            s = (player.getDuration() - player.getCurrentPosition()) / 1000;
        } else {
            s = getDuration();
        }

        return s;
    }

    /**
     * 取得录音的长度
     *
     * @return 录音长度，单位：秒
     */
    public int getDuration() {
        return duration;
    }

    /**
     * 取得录音文件对象
     *
     * @return 录音文件对象
     */
    public File getFile() {
        return recordFile;
    }

    /**
     * 录音文件改名，只对空闲和暂停播放状态的录音文件有效
     */
    public void renameFile(String name) {
        // Also skipped for a missing file or an empty name; PLAYING_PAUSE_STATE is allowed.
        if (recordFile == null || state == RECORDING_STATE || state == PLAYING_STATE
                || TextUtils.isEmpty(name)) {
            return;
        }

        String path = recordFile.getAbsolutePath();
        String ext = path.substring(path.lastIndexOf('.'));

        // The extension comes from the last dot of the current path, so renaming recording123.amr
        // to clip gives clip.amr in the same folder.
        File newFile = new File(recordFile.getParent() + "/" + name + ext);

        if (!TextUtils.equals(path, newFile.getAbsolutePath())) {
            // If renameTo fails, recordFile keeps the old name and no error is reported.
            if (recordFile.renameTo(newFile)) {
                recordFile = newFile;
            }
        }
    }

    /**
     * 取消录音并删除已录音的文件
     */
    public void cancel() {
        stopAll();
        if (recordFile != null) {
            // The file is renamed to a time-suffixed name and deleted under that name (under the
            // original one if the rename fails).
            File newFile = new File(recordFile.getAbsolutePath() + System.currentTimeMillis());
            (recordFile.renameTo(newFile) ? newFile : recordFile).delete();
        }
        recordFile = null;
        duration = 0;

        notifyState(IDLE_STATE);
    }

    /**
     * 重置录音状态，所有的操作停止，录音和播放都重头来过
     */
    public void resetRecorder() {
        stopAll();
        duration = 0;
        recordFile = null;
        state = IDLE_STATE;

        // This rebuilds the record directory under the external storage root rather than the app
        // directory the constructor uses, and later temp files go there.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/girls/record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        recordDir = dir;

        notifyState(IDLE_STATE);
    }

    public void startRecord() {
        // AMR-NB at the normal sampling rate, a timestamped name and no file size limit.
        record(MediaRecorder.OutputFormat.AMR_NB, createFileName(), ".amr", false, -1);
    }

    private String createFileName() {
        String s = "rec_";
        SimpleDateFormat df = new SimpleDateFormat("MMddHHmmssSSS");
        s += df.format(Calendar.getInstance().getTime());
        return s;
    }

    /**
     * 开始录音，并将录音文件重命名
     *
     * @param format 录音格式
     * @param name   录音文件的名字
     * @param ext    录音文件的扩展名
     */
    public void record(int format, String name, String ext, boolean highQuality, long maxFileSize) {

        // Ends playback or an earlier recording first; a recording stopped here gets its duration
        // set.
        stopAll();

        // An existing file is reused, so recording again without cancel or reset writes to the
        // same path.
        if (recordFile == null) {
            try {
                recordFile = File.createTempFile("recording", ext, recordDir);
                renameFile(name);
            } catch (IOException e) {
                e.printStackTrace();
                notifyError(1);
                return;
            }
        }

        // record does not change state itself; startTime is measured here, while checkRecording
        // takes it from the service.
        RecorderService.startRecording(context, format, recordFile.getAbsolutePath(), highQuality, maxFileSize);
        startTime = System.currentTimeMillis();
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Nothing happens unless the service reports an active recording, so duration keeps its
        // old value.
        if (RecorderService.isRecording()) {
            RecorderService.stopRecording(context);
            // Rounded down to whole seconds with a minimum of 1, so 800 ms gives 1 and 2900 ms
            // gives 2.
            duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
            if (duration == 0) {
                duration = 1;
            }
        }
    }

    /**
     * 开始播放并跳到指定进度，暂停状态下继续使用当前播放器
     *
     * @param progress 播放的进度
     */
    public void seekTo(float progress) {
        if (getState() == PLAYING_PAUSE_STATE) {
            // Resuming reuses the paused player, and startTime is set back by the position reached
            // before the seek.
            startTime = System.currentTimeMillis() - player.getCurrentPosition();
            // The target is progress times the length in ms, so 0.5 of 12000 gives 6000.
            player.seekTo((int) (player.getDuration() * progress));
            player.start();
            setState(PLAYING_STATE);
        } else {
            // Any other state starts over with a new player on recordFile, which must be non-null
            // here.
            stopAll();
            player = new MediaPlayer();
            try {
                player.setDataSource(recordFile.getAbsolutePath());
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.prepare();
                player.seekTo((int) (player.getDuration() * progress));
                player.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                // Error code 2 is used for a bad data source and code 1 for I/O failure; in both
                // cases player is released and cleared.
                notifyError(2);
                player.release();
                player = null;
                return;
            } catch (IOException e) {
                e.printStackTrace();
                notifyError(1);
                player.release();
                player = null;
                return;
            }
            startTime = System.currentTimeMillis();
            setState(PLAYING_STATE);
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Pauses whenever a player exists, whatever the state, and reports PLAYING_PAUSE_STATE if
        // that is a change.
        if (player != null) {
            player.pause();
            setState(PLAYING_PAUSE_STATE);
        }
    }

    /**
     * 停止播放音频，并将音频状态改为空闲状态
     */
    public void stopPlayback() {
        // Releasing the player and clearing the field makes the next seekTo build a fresh
        // MediaPlayer.
        if (player != null) {
            player.stop();
            player.release();
            player = null;

            setState(IDLE_STATE);
        }
    }

    /**
     * 停止录音器，播放器
     */
    public void stopAll() {
        stopRecording();
        stopPlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        stopAll();

        notifyError(1);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The end of a clip releases the player and returns to idle through stopAll.
        stopAll();
    }

    public void setState(int state) {
        Logger.d("recorder", "录音状态 setstate" + state);
        if (state != this.state) {
            this.state = state;

            notifyState(this.state);
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public void notifyError(int err) {
        if (listener != null) {
            listener.onError(err);
        }
    }


    /**
     * onError gets code 1 from record and from player errors, as well as from seekTo.
     */
    public interface RecorderListener {
        void onStateChanged(int state);

        void onError(int err);
    }
}
