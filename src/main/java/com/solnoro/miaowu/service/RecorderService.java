/*
 * Records microphone audio with a MediaRecorder inside a started Android service, driven by
 * intents that the static startRecording and stopRecording build. onStartCommand reads an
 * action_type extra: 1 starts, 2 stops, 3 turns remaining-time checks on and 4 turns them off. The
 * static recorder field is the shared recording flag, read by isRecording and RemainTimeChecker.
 * Each state change and error goes out as a broadcast and is mirrored into the VoiceRecorder
 * singleton. Incoming calls, low memory, recorder errors and an exhausted quota all end in
 * localStopRecording, which also stops the service.
 */
package com.solnoro.miaowu.service;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.IOException;

import library.download.Logger;

import com.solnoro.miaowu.recorder.StorageSpaceEstimator;
import com.solnoro.miaowu.recorder.VoiceRecorder;

/***
 * 录制服务
 */
public class RecorderService extends Service implements MediaRecorder.OnErrorListener {
    /**
     * Static so that isRecording and RemainTimeChecker can read it; it is non-null exactly while a
     * recording runs.
     */
    static MediaRecorder recorder = null;
    /**
     * Package-private so RemainTimeChecker can read it. Only action 3 sets it, and only while
     * recording; it is cleared on start, on stop and by action 4.
     */
    boolean monitorRemainTime;
    private final PhoneStateListener phoneListener = new PhoneCallListener(this);
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * A partial lock keeps the CPU running with the screen off. It is acquired after a successful
     * start and released in onDestroy if still held.
     */
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager keyguardManager;

    private TelephonyManager telephonyManager;
    /**
     * Estimates the seconds left from the bit rate and, when a byte limit is given, from the
     * target file; it is reset at each start.
     */
    private StorageSpaceEstimator recordingQuota;
    /**
     * Created on the main thread that constructs the service, so the remain-time checks run on
     * that looper.
     */
    private final Handler handler = new Handler();
    /**
     * Set only after a successful start and not cleared on stop, so after stopping it and
     * startTime still describe the last recording.
     */
    private static String currentPath = null;
    private static long startTime = 0;

    private Runnable remainTimeChecker = new RemainTimeChecker(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // recorder is static and can keep a value from an earlier instance, so each new instance
        // starts with it null.
        recorder = null;
        notification = null;
        recordingQuota = new StorageSpaceEstimator();
        monitorRemainTime = false;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Registered here so a call during a recording stops it; onDestroy unregisters it with
        // LISTEN_NONE.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "SoundRecorder");
        keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.log("recordservice-----|", "onStartCommand ");
        boolean isDealt = false;
        // The system may pass a null intent when it restarts a sticky service, so the intent is
        // checked before reading extras.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null)
            if (bundle.containsKey("action_type")) {
                int actionType = bundle.getInt("action_type", 0);
                switch (actionType) {
                    case 1:
                        // Missing extras read as defaults. An absent max_file_size becomes 0, not
                        // -1, so a byte limit is still applied.
                        localStartRecording(bundle.getInt("format"), bundle.getString("path"), bundle.getBoolean("high_quality"), bundle.getLong("max_file_size"));
                        break;
                    case 2:
                        localStopRecording();
                        break;
                    case 3:
                        Logger.log("recordservice-----|", "onStartCommand ACTION_ENABLE_MONITOR_REMAIN_TIME ");
                        // Checks start only while a recording exists; otherwise the flag stays
                        // false.
                        if (null != recorder) {
                            monitorRemainTime = true;
                            handler.post(remainTimeChecker);
                        }

                        break;
                    case 4:
                        // Clearing the flag is enough to stop the checks: a pending checker run
                        // sees false and does nothing.
                        monitorRemainTime = false;
                        if (null != recorder) {
                        }
                        break;
                }
                isDealt = true;
            }
        // START_STICKY is returned for any intent carrying action_type, even an unrecognised
        // value; anything else gets the Service default.
        return isDealt ? START_STICKY : super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // WakeLock.release throws when the lock is not held, for example when no recording ever
        // started, hence the check.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLowMemory() {
        localStopRecording();
        super.onLowMemory();
    }

    private void localStartRecording(int format, String path,
                                     boolean highQuality, long nBytesLimit) {
        Logger.log("recordservice-----|", "localStartRecording " + path);
        // A start request while already recording is ignored, and no broadcast is sent.
        if (null == recorder) {
            recordingQuota.reset();
            // -1 means no size limit. Any other value, including 0, makes the file the quota
            // target.
            if (nBytesLimit != -1)
                recordingQuota.setTarget(new File(path), nBytesLimit);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder needs the source before the output format and the format before the
            // encoder, so the call order in both branches matters.
            if (format == MediaRecorder.OutputFormat.THREE_GPP) {
                // The THREE_GPP branch records AAC at 44100 or 22050 Hz; the bit rate set here
                // only feeds the quota estimate.
                recordingQuota.setBitRate(163840);
                recorder.setAudioSamplingRate(highQuality ? 44100 : 22050);
                recorder.setOutputFormat(format);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                // Every other format uses AMR: wide-band at 16000 Hz for high quality, narrow-band
                // at 8000 Hz otherwise.
                recordingQuota.setBitRate(16384);
                recorder.setAudioSamplingRate(highQuality ? 16000 : 8000);
                recorder.setOutputFormat(format);
                recorder.setAudioEncoder(highQuality ? MediaRecorder.AudioEncoder.AMR_WB : MediaRecorder.AudioEncoder.AMR_NB);
            }
            recorder.setOutputFile(path);
            recorder.setOnErrorListener(RecorderService.this);
            try {
                recorder.prepare();
            } catch (IOException e) {
                // When prepare or start fails, the recorder is reset, released and set to null.
                // isRecording then stays false and a later start can try again.
                broadcastError(2);
                recorder.reset();
                recorder.release();
                recorder = null;
                return;
            }
            try {
                recorder.start();
            } catch (RuntimeException e) {
                e.printStackTrace();
                AudioManager audioMan = (AudioManager) getSystemService(
                        Context.AUDIO_SERVICE);
                // A start that fails while the audio mode is in-call reports error 3 instead of 2.
                if (audioMan.getMode() == AudioManager.MODE_IN_CALL) {
                    broadcastError(3);
                } else {
                    broadcastError(2);
                }
                recorder.reset();
                recorder.release();
                recorder = null;
                return;
            }
            // Path, start time and the wake lock are taken only after start succeeds; the
            // remaining-time checks wait for action 3.
            currentPath = path;
            startTime = System.currentTimeMillis();
            wakeLock.acquire();
            monitorRemainTime = false;

            broadcastRecordingState();
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        broadcastError(2);
        localStopRecording();
    }

    /**
     * Package-private and final so PhoneCallListener can call it. When nothing is recording it
     * skips straight to stopSelf, so every call stops the service.
     */
    final void localStopRecording() {
        Logger.log("recordservice-----|", "localStopRecording ");
        if (null != recorder) {
            monitorRemainTime = false;
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start. The exception is ignored so release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
            }
            recorder.release();
            recorder = null;
            broadcastRecordingState();
        }
        stopSelf();
    }

    private void notifyRemainingMinutes(int min) {
    }

    /**
     * Sends is_recording based on whether recorder is set, then moves VoiceRecorder to the
     * matching state, so call it only after changing recorder.
     */
    private void broadcastRecordingState() {
        Intent intent = new Intent("com.android.soundrecorder.broadcast");
        intent.putExtra("is_recording", null != recorder);
        sendBroadcast(intent);
        VoiceRecorder.getInstance().setState(null == recorder ? VoiceRecorder.IDLE_STATE : VoiceRecorder.RECORDING_STATE);
    }

    /**
     * The error_code values used here are 2 for prepare, start and runtime failures, and 3 for a
     * start that fails during a call.
     */
    private void broadcastError(int error) {
        Intent intent = new Intent("com.android.soundrecorder.broadcast");
        intent.putExtra("error_code", error);
        sendBroadcast(intent);
        VoiceRecorder.getInstance().notifyError(error);
    }


    final void updateRemainTime() {
        // Zero or negative means the quota is used up, which ends the recording.
        long remaining = recordingQuota.estimateRemainingSeconds();
        if (remaining <= 0) {
            localStopRecording();
        } else {
            // Minute notices begin at 1800 seconds or less, unless the file size limit is the
            // nearer one.
            if (remaining <= 1800L && recordingQuota.getStatus() != StorageSpaceEstimator.FILE_SIZE_LIMIT) {
                // Rounds up to whole minutes: 61 seconds gives 61 / 60.0 = 1.02, so 2; 1800
                // seconds gives 30.
                int remainingMins = (int) Math.ceil(remaining / 60.0);
                notifyRemainingMinutes(remainingMins);
            }
            // Reschedules every 500 ms only while recording and monitoring; once either stops, the
            // chain of checks ends.
            if (null != recorder && monitorRemainTime) {
                handler.postDelayed(remainTimeChecker, 500L);
            }
        }
    }

    /**
     * 是否录制中
     */
    public static boolean isRecording() {
        return null != recorder;
    }

    public static String getCurrentPath() {
        return currentPath;
    }

    public static long getStartTime() {
        return startTime;
    }

    /**
     * Sends action_type 1 to the service; pass -1 as nBytesLimit for no size limit. The outcome
     * arrives by broadcast, not as a return value.
     */
    public static void startRecording(Context context, int format, String path,
                                      boolean highQuality, long nBytesLimit) {
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra("action_type", 1);
        intent.putExtra("format", format);
        intent.putExtra("path", path);
        intent.putExtra("high_quality", highQuality);
        intent.putExtra("max_file_size", nBytesLimit);
        context.startService(intent);
    }

    /**
     * 停止录制
     */
    public static void stopRecording(Context context) {
        // Starting the service to deliver a stop creates it if it is not running, and
        // localStopRecording then stops it again.
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra("action_type", 2);
        context.startService(intent);

    }
}
