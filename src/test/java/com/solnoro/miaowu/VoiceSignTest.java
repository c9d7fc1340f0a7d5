/*
 * Drives the voice-sign recorder through RecordActivity's buttons and RecorderService's started
 * commands under Robolectric. Clicks queue service starts that runService delivers by hand, and
 * idle advances the looper clock that the instrumented packages read as time. Because the shadow
 * MediaRecorder writes nothing, the tests write AMR bytes into the recorder's file themselves.
 * They then check state text, panel visibility, toasts, dialogs, the published VoiceSign and the
 * uploaded bytes. freshRecorder clears VoiceRecorder's and RecorderService's static fields by
 * reflection before each test.
 */
package com.solnoro.miaowu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.VoiceSign;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.recorder.VoiceRecorder;
import com.solnoro.miaowu.service.RecorderService;
import com.solnoro.miaowu.ui.activityImpl.RecordActivity;

import im.liansheng.xyz.R;

import java.io.File;

import library.d.statusbar.StatusBarUtil;
import library.download.AppUtils;
import library.download.StorageUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Recording a voice sign with RecordActivity and RecorderService, publishing it, and what stops a
 * recording: a call, the quota, recorder errors. Instrumenting the recorder's packages puts their
 * System.currentTimeMillis on the looper's clock.
 */
@Config(instrumentedPackages = {"com.solnoro.miaowu.recorder", "com.solnoro.miaowu.service",
        "com.solnoro.miaowu.ui.activityImpl"})
public class VoiceSignTest extends AppTestCase {
    // Written into the recording file; the publish test reads them back from the sign's URL.
    private static final byte[] AMR = "#!AMR\n voice bytes".getBytes();
    private RecordActivity activity;
    // The service controller runService currently delivers to; null until the first command.
    private ServiceController<RecorderService> service;

    @Before
    public void freshRecorder() throws Exception {
        // The singletons outlive a test: VoiceRecorder keeps the previous test's context.
        field(VoiceRecorder.class, "instance").set(null, null);
        // recorder() reads this static MediaRecorder, so clearing it stops a test from seeing the
        // previous test's recorder.
        field(RecorderService.class, "recorder").set(null, null);
    }

    private void open() {
        activity = Robolectric.buildActivity(RecordActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // A click may start the service, so its commands are delivered right after, then the
        // looper moves on 10 ms.
        runService();
    }

    /** Delivers the started service commands the way the system does, a new service after each stop. */
    private void runService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // A stopped instance keeps isStoppedBySelf true, so a new controller is built for the
            // next intent; the old one is destroyed first so its onDestroy runs.
            if (service == null || shadowOf(service.get()).isStoppedBySelf()) {
                if (service != null) {
                    service.destroy();
                }
                service = Robolectric.buildService(RecorderService.class).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
        idle(10);
    }

    /** Taps record past the button's 300 ms debounce (the instrumented clock starts near 0). */
    private void startRecording() {
        idle(400);
        click(R.id.record_button);
        assertTrue(RecorderService.isRecording());
    }

    /** Records for the given seconds; the shadow recorder writes nothing, so the bytes are written here. */
    private void record(int seconds) throws Exception {
        startRecording();
        // startRecording has already asserted recording, so getFile names the new recording's
        // file.
        Files.write(VoiceRecorder.getInstance().getFile().toPath(), AMR);
        // The long literal keeps seconds * 1000 a long.
        idle(seconds * 1000L);
        click(R.id.record_button);
    }

    private String state() {
        return ((TextView) activity.findViewById(R.id.state_text)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void recordPlayAndPublishVoiceSign() throws Exception {
        MyUser user = signUp("声音", false);
        open();
        startRecording();
        assertEquals("正在录音…", state());
        File file = VoiceRecorder.getInstance().getFile();
        // The name must be rec_, exactly 13 digits, then .amr.
        assertTrue(file.getName().matches("rec_\\d{13}\\.amr"));
        // recorder() reads RecorderService's static MediaRecorder, which must record from the
        // microphone.
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(recorder()).getAudioSource());
        Files.write(file.toPath(), AMR);
        // 5000 ms of looper time gives a 5 s recording, which the published sign later reports as
        // duration 5.
        idle(5000);
        click(R.id.record_button);
        assertEquals("录音完成", state());
        assertEquals(View.VISIBLE, visibility(R.id.play_panel));
        assertEquals(View.GONE, visibility(R.id.record_panel));

        // Registers a 5000 ms clip for the recording; the play button toggles, first click playing
        // and second pausing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        click(R.id.play_button);
        assertEquals("正在播放", state());
        assertEquals(VoiceRecorder.PLAYING_STATE, VoiceRecorder.getInstance().getState());
        click(R.id.play_button);
        assertEquals(VoiceRecorder.PLAYING_PAUSE_STATE, VoiceRecorder.getInstance().getState());

        // Saving uploads and submits the sign; 600 ms after the toast the activity is finishing
        // and the local recording is gone.
        click(R.id.save_button);
        waitForToast("已提交审核");
        idle(600);
        assertTrue(activity.isFinishing());
        assertFalse(file.exists());
        VoiceSign sign = UserApi.getCurrentUser().getVoiceSign();
        // The sign URL is the media host plus the user's uid, and opening it returns the uploaded
        // AMR bytes.
        assertEquals("http://media-cdn.example/" + user.getUid(), sign.getUrl());
        assertEquals(5, sign.getDuration());
        try (InputStream in = new URL(sign.getUrl()).openStream()) {
            assertArrayEquals(AMR, in.readAllBytes());
        }
    }

    @Test
    public void tooShortRecordingsAreRefusedAndResetDeletesTheFile() throws Exception {
        signUp("短", true);
        open();
        // A 2 s recording is refused at stop with 时间太短, and the play panel stays hidden.
        record(2);
        assertEquals("时间太短", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.play_panel));
        File file = VoiceRecorder.getInstance().getFile();
        // Reset deletes the file and any file whose name starts with its name, then shows the
        // record panel again.
        click(R.id.reset_button);
        assertFalse(file.exists());
        assertEquals(0, file.getParentFile().list((dir, name) -> name.startsWith(file.getName())).length);
        assertEquals(View.VISIBLE, visibility(R.id.record_panel));

        // Two minimums are at work: 3 s passes the stop check and shows the play panel, yet saving
        // refuses it with 录音时长太短.
        record(3);
        assertEquals(View.VISIBLE, visibility(R.id.play_panel));
        click(R.id.save_button);
        assertEquals("录音时长太短", ShadowToast.getTextOfLatestToast());
        // Even after 1000 ms, longer than the 600 ms a successful save needs, the activity is
        // still open and the recording kept.
        idle(1000);
        assertFalse(activity.isFinishing());
        assertTrue(VoiceRecorder.getInstance().getFile().exists());
    }

    @Test
    public void phoneCallOrLowMemoryStopsTheRecordingAndKeepsIt() throws Exception {
        open();
        startRecording();
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing then idle is enough to stop the recording while keeping its file.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertStoppedAndKept();
        startRecording();
        // Called on the running service instance, low memory ends the recording as the call did.
        service.get().onLowMemory();
        assertStoppedAndKept();
    }

    // The service must have stopped itself, so the next runService builds a new instance, and the
    // partial file must stay on disk.
    private void assertStoppedAndKept() {
        idle(10);
        assertFalse(RecorderService.isRecording());
        assertEquals("录音完成", state());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(VoiceRecorder.getInstance().getFile().exists());
    }

    private static MediaRecorder recorder() throws Exception {
        return (MediaRecorder) field(RecorderService.class, "recorder").get(null);
    }

    @Test
    public void remainingTimeMonitorStopsAtTheFileLimitOrAFullDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File disk = Environment.getExternalStorageDirectory();
        // 100000 total, free and available blocks, so disk space does not limit the first
        // recording.
        ShadowStatFs.registerStats(disk, 100000, 100000, 100000);
        // AMR is 2048 bytes a second and one second is held back: 8192 bytes leave 3 s.
        File file = new File(app.getCacheDir(), "quota.amr");
        // Starts the service directly, with no activity, an AMR_NB format and an 8192-byte file
        // limit.
        RecorderService.startRecording(app, MediaRecorder.OutputFormat.AMR_NB, file.getPath(), false, 8192);
        runService();
        // With 3 s left, recording is still on at 2000 ms and stopped by 3500 ms.
        monitor();
        idle(2000);
        assertTrue(RecorderService.isRecording());
        idle(1500);
        assertFalse(RecorderService.isRecording());

        // With no file limit, a disk down to its 32 reserved blocks stops the recording at once.
        ShadowStatFs.registerStats(disk, 100000, 32, 32);
        // A new activity records with no file limit, so only the disk check applies.
        open();
        startRecording();
        monitor();
        // Only runService's 10 ms pass after the monitor command, so the stop happens while it is
        // handled, and the activity shows 录音完成.
        assertFalse(RecorderService.isRecording());
        assertEquals("录音完成", state());
    }

    private void monitor() {
        Application app = RuntimeEnvironment.getApplication();
        // action_type 3 is the command the monitor tests send; runService delivers it at once.
        app.startService(new Intent(app, RecorderService.class).putExtra("action_type", 3));
        runService();
    }

    @Test
    public void statusBarPaddingKeepsAWrappedHeight() {
        open();
        // A WRAP_CONTENT view placed beside tracked_view, so its height can be checked after the
        // padding is applied.
        View wrapped = new View(activity);
        ((ViewGroup) activity.findViewById(R.id.tracked_view).getParent()).addView(wrapped,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StatusBarUtil.applyPaddingOffset(wrapped);
        // Dispatching a global layout by hand runs the layout callbacks before the padding is
        // read.
        wrapped.getViewTreeObserver().dispatchOnGlobalLayout();
        // The top padding must equal the status-bar height while the height stays WRAP_CONTENT,
        // not a fixed value.
        assertEquals(AppUtils.getStatusBarHeight(), wrapped.getPaddingTop());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, wrapped.getLayoutParams().height);
    }

    @Test
    public void recorderErrorsShowTheConfirmDialog() throws Exception {
        open();
        // Without its directory the recorder cannot create the recording's file.
        File dir = new File(StorageUtils.getAppDir(RuntimeEnvironment.getApplication()) + "/girls/record");
        // listFiles assumes the recording directory already exists once the activity is open; it
        // is emptied so delete can succeed.
        for (File old : dir.listFiles()) {
            old.delete();
        }
        assertTrue(dir.delete());
        idle(400);
        click(R.id.record_button);
        // Starting a recording with no directory shows this storage dialog.
        assertDialog("无法访问存储器");

        // Recreating the directory lets recording start again before the recorder error is fired.
        assertTrue(dir.mkdirs());
        startRecording();
        MediaRecorder recorder = recorder();
        // Firing the shadow recorder's error listener with MEDIA_RECORDER_ERROR_UNKNOWN stops
        // recording and shows 存储空间不足.
        shadowOf(recorder).getErrorListener().onError(recorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
        idle(10);
        assertFalse(RecorderService.isRecording());
        assertDialog("存储空间不足");
    }

    // The latest dialog must be showing and carry the message in its decor view's texts; clicking
    // its confirm button must close it within 10 ms.
    private void assertDialog(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(message));
        dialog.findViewById(R.id.mydialog_confirm_btn).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
    }
}
