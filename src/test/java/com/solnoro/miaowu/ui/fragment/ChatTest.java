/*
 * Drives the conversation activity in Robolectric against the peer's client, checking what reaches
 * the peer's conversation history after each action. Most tests call openChat, which stores the
 * activity in the shared field, then act on its views and poll with waitFor until the list or the
 * peer's history catches up. A failed send is forced by flipping AVIMClient's private open flag
 * through reflection. Recording is simulated by hold, which writes the output file itself.
 */
package com.solnoro.miaowu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.solnoro.miaowu.adapter.ConversationAdapter;
import com.solnoro.miaowu.helper.IntentKeys;
import com.solnoro.miaowu.messaging.MessagingTestCase;
import com.solnoro.miaowu.ui.activityImpl.LCIMConversationActivity;
import com.solnoro.miaowu.ui.activityImpl.LCIMImageActivity;
import com.solnoro.miaowu.ui.activityImpl.ResumeActivity;
import com.solnoro.miaowu.ui.widgt.LCIMRecordButton;

import im.liansheng.xyz.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import library.download.FileDownloader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The chat screen (J12) with the peer's client on the other side, and its time-label rule.
 */
public class ChatTest extends MessagingTestCase {
    /**
     * Set by openChat and read by the tests that look up views, so each such test calls openChat
     * first.
     */
    private LCIMConversationActivity activity;

    @Test
    public void chatShowsHistorySendsTextAndShowsIncoming() {
        setUpPair(true);
        peerSends("旧消息");
        // A message sent before the chat is open raises one notification; the same count of 1 at
        // the later check shows that a message arriving while the chat is open adds none.
        assertEquals(1, notifications().size());
        View rv = openChat();
        waitFor(() -> texts(rv).contains("旧消息"));

        activity.findViewById(R.id.input_bar_btn_send).performClick();
        // An empty input is refused with a toast and nothing is sent.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        EditText input = activity.findViewById(R.id.input_bar_et_content);
        input.setText("你好呀");
        activity.findViewById(R.id.input_bar_btn_send).performClick();
        // A successful send clears the input at once, before the peer's history is checked.
        assertEquals("", input.getText().toString());
        // Polls the peer's conversation history, so this passes only once the server has the
        // message, not merely the local list.
        waitFor(() -> lastOfPeer() instanceof AVIMTextMessage && "你好呀".equals(((AVIMTextMessage) lastOfPeer()).getText()));
        assertTrue(texts(rv).contains("你好呀"));

        peerSends("实时");
        waitFor(() -> texts(rv).contains("实时"));
        assertEquals(1, notifications().size());

        rv.findViewById(R.id.chat_left_iv_avatar).performClick();
        // The avatar on an incoming row opens the profile screen for the peer; the default 0 makes
        // a missing extra fail.
        assertEquals(peer.getUid(), nextStarted(ResumeActivity.class).getIntExtra(IntentKeys.KEY_USER_ID, 0));
    }

    @Test
    public void chatSendsPictureAndRecordingAndOpensImage() throws Exception {
        setUpPair(true);
        View rv = openChat();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The picture goes into the media store first, so that the picked Uri resolves to real
        // bytes.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        writePicture(activity.getContentResolver().openOutputStream(picked));
        activity.findViewById(R.id.input_bar_btn_image).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, started.getAction());
        // An id that was never inserted, so this first result has no picture behind it; the later
        // history count of 2 shows it sends nothing.
        Uri gone = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 987654);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(gone));
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(() -> lastOfPeer() instanceof AVIMImageMessage);
        assertEquals(48, ((AVIMImageMessage) lastOfPeer()).getHeight());

        // Tapping the voice button must reveal the hold-to-record button.
        activity.findViewById(R.id.input_bar_btn_voice).performClick();
        View record = activity.findViewById(R.id.input_bar_btn_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        // A 300 ms hold and then a 2500 ms hold; the count of 2 below (the image plus one audio)
        // shows the short hold sends no message.
        hold(record, 300);
        idle(100);
        hold(record, 2500);
        waitFor(() -> lastOfPeer() instanceof AVIMAudioMessage);
        assertEquals(2, historyOfPeer().size());

        rv.findViewById(R.id.chat_item_image_view).performClick();
        Intent viewer = nextStarted(LCIMImageActivity.class);
        // The image viewer is handed a local copy of the picture, which must exist as a file.
        assertTrue(new File(viewer.getStringExtra(IntentKeys.KEY_IMAGE_LOCAL_PATH)).isFile());
        ImageView shown = Robolectric.buildActivity(LCIMImageActivity.class, viewer).setup().get()
                .findViewById(R.id.image_view);
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void olderMessagesLoadOnPullAndFailedMessageResends() throws Exception {
        setUpPair(true);
        // 22 messages, more than the chat shows on opening, so the oldest need a pull to load.
        for (int i = 0; i < 22; i++) {
            peerSends("m" + i);
        }
        View rv = openChat();
        waitFor(() -> texts(rv).contains("m21"));
        assertFalse(texts(rv).contains("m1"));
        rv.scrollTo(0, 0);
        View refresh = activity.findViewById(R.id.fragment_chat_srl_pullrefresh);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, move to y 200, up at y 400, all at x 50 with the same timestamps: a
        // 390-pixel downward drag on the refresh layout.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 400}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 50, step[1], 0));
        }
        waitFor(() -> texts(rv).contains("m1"));
        // Older messages go above newer ones: m0 must come before m21.
        assertTrue(texts(rv).indexOf("m0") < texts(rv).indexOf("m21"));

        // With the private open flag false, the send fails and leaves the row's error marker
        // visible.
        Field open = field(AVIMClient.class, "open");
        AVIMClient mine = AVIMClient.getInstance("" + me.getUid());
        open.set(mine, false);
        EditText input = activity.findViewById(R.id.input_bar_et_content);
        input.setText("重发");
        activity.findViewById(R.id.input_bar_btn_send).performClick();
        idle(100);
        View error = rv.findViewById(R.id.chat_right_tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Reopening the client and tapping the error marker resends the same text, and the marker
        // hides once the peer has it.
        open.set(mine, true);
        error.performClick();
        waitFor(() -> lastOfPeer() instanceof AVIMTextMessage && "重发".equals(((AVIMTextMessage) lastOfPeer()).getText()));
        waitFor(() -> rv.findViewById(R.id.chat_right_tv_error).getVisibility() == View.GONE);
    }

    @Test
    public void timeShowsOnFirstRowAndAfterMoreThanThreeMinutes() throws Exception {
        // Offsets from a fixed base give gaps of 60000, 180000 and 180001 ms. Only the first row
        // and the last, whose gap exceeds three minutes by 1 ms, show the time; a gap of exactly
        // three minutes stays hidden.
        long[] times = {0, 60000, 240000, 420001};
        List<AVIMMessage> messages = new ArrayList<>();
        Field timestamp = field(AVIMMessage.class, "timestamp");
        for (long time : times) {
            AVIMTextMessage message = new AVIMTextMessage();
            message.setText("t" + time);
            timestamp.set(message, 1500000000000L + time);
            messages.add(message);
        }
        ConversationAdapter adapter = new ConversationAdapter();
        adapter.setMessages(messages);
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication(), null);
        rv.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        rv.setAdapter(adapter);
        List<Integer> shown = new ArrayList<>();
        ViewGroup rows = (ViewGroup) rv.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(rows.getChildAt(i).findViewById(R.id.chat_tv_time).getVisibility());
        }
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE), shown);
    }

    @Test
    public void voiceDownloadCallbackCanRetryTheSameFile() throws Exception {
        String url = "http://media-cdn.example/missing" + newPhone();
        String path = File.createTempFile("voice", ".amr").getAbsolutePath();
        boolean[] retried = new boolean[1];
        FileDownloader.download(url, path, true, new FileDownloader.FileDownloadCallback() {
            @Override
            public void done(Exception exception) {
                // The retry starts inside the first callback, for the same url and target file;
                // the test waits only for this inner callback.
                FileDownloader.download(url, path, true, new FileDownloader.FileDownloadCallback() {
                    @Override
                    public void done(Exception exception) {
                        retried[0] = true;
                    }
                });
            }
        });
        waitFor(() -> retried[0]);
    }

    /** Opens the chat with the peer as an inbox row does, and returns its message list. */
    private View openChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LCIMConversationActivity.class)
                .putExtra(IntentKeys.EXTRA_INBOX, peerInbox());
        activity = Robolectric.buildActivity(LCIMConversationActivity.class, intent).setup().get();
        idle(100);
        return activity.findViewById(R.id.fragment_chat_rv_chat);
    }

    /** Holds the record button for the given time; Robolectric's recorder leaves the file to us. */
    private void hold(View button, long millis) throws Exception {
        long down = SystemClock.uptimeMillis();
        // The recorder is read only after ACTION_DOWN, once the press has given it an output path.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        String path = shadowOf((MediaRecorder) field(LCIMRecordButton.class, "recorder").get(button)).getOutputPath();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        // The release keeps the down time and sets its event time millis later, which is how the
        // hold length reaches the button.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private List<AVIMMessage> historyOfPeer() {
        final List<AVIMMessage> result = new ArrayList<>();
        final boolean[] done = new boolean[1];
        // The callback fills result and sets done; idle(1) must let it run, or the assert fails
        // the test.
        peerConversation.queryMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                result.addAll(messages);
                done[0] = true;
            }
        });
        idle(1);
        assertTrue(done[0]);
        return result;
    }

    private AVIMMessage lastOfPeer() {
        List<AVIMMessage> history = historyOfPeer();
        // Null on an empty history, so the instanceof checks in waitFor stay false until a message
        // arrives.
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }
}
