/*
 * Robolectric tests of the voice match screen, the status bar colours and analytics, run against
 * the match server reached through CloudApi, with a second RtcEngine standing in for the other
 * user. Screens are opened through open(), which records each controller so closeAll can take the
 * peer out of its channel and destroy every screen after each test. pair() has the peer take a
 * room from the server as the other user and join its channel; the match screen then shows its
 * countdown. Analytics are checked by counting ZhugeSDK's events before an action with events()
 * and reading only the ones added since with tracked(). Reply gathers a requester's data or error
 * so that room and match requests can block in await().
 */
package com.solnoro.miaowu.ui.activityImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.solnoro.miaowu.AppTestCase;
import com.solnoro.miaowu.data.IMessageType;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.data.response.RoomResponse;
import com.solnoro.miaowu.message.IntHolder;
import com.solnoro.miaowu.messaging.CloudApi;
import com.solnoro.miaowu.messaging.PushManager;
import com.solnoro.miaowu.messaging.UserApi;
import com.solnoro.miaowu.messaging.api.ApiException;
import com.solnoro.miaowu.messaging.api.RequesterProvider;
import com.solnoro.miaowu.messaging.api.ResultListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import im.liansheng.xyz.R;
import io.agora.model.MediaHandlerMgr;
import io.agora.model.RtcEngineMgr;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.download.AppUtils;
import library.download.PrefsUtils;
import library.download.TimeFormatUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The anonymous voice match (J7–J10), the status bar (J24) and analytics (J25), then the rules they rest
 * on: the match request, the call countdown, MediaHandler dispatch and time formatting.
 */
public class MatchTest extends AppTestCase {
    /**
     * Every controller built through open(); closeAll pauses, stops and destroys each one after
     * the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The peer's engine callbacks may add here on another thread while waitFor reads on the test
     * thread, hence the synchronized list.
     */
    private final List<String> peerEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * Created the first time pair() runs and reused by later pairings in the same test; null if
     * the test never pairs.
     */
    private RtcEngine peer;

    @After
    public void closeAll() {
        if (peer != null) {
            // The peer leaves first, so the next test's server starts with no one left in this
            // channel.
            peer.leaveChannel();
        }
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void homeStartMatchesAndCallControlsWork() {
        MyUser other = signUp("对方", false);
        signUp("我", true);
        int from = events();
        MatchActivity activity = startFromHome();
        // The match screen keeps a transparent status bar and pushes its top bar down by exactly
        // the status bar height.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        ViewGroup.MarginLayoutParams bar = (ViewGroup.MarginLayoutParams) activity.findViewById(R.id.tracked_view).getLayoutParams();
        assertTrue(bar.topMargin > 0 && bar.topMargin == AppUtils.getStatusBarHeight());
        pair(activity, other);
        idle(1000);
        // The countdown starts at three minutes, so one second after pairing it shows 02:59.
        assertEquals("02:59", ((TextView) activity.findViewById(R.id.time_text)).getText().toString());
        RtcEngineMgr engine = RtcEngineMgr.getInstance();
        boolean muted = engine.isMuteVoice();
        boolean speaker = engine.isSpeakerOn();
        // Grid positions: 0 toggles mute, which the peer sees as a mute event, 1 toggles the
        // speaker, 2 ends the chat and 3 changes partner; both 2 and 3 make the peer see this user
        // go offline.
        tapAction(activity, 0);
        assertEquals(!muted, engine.isMuteVoice());
        waitFor(() -> peerEvents.contains("muted " + !muted));
        tapAction(activity, 1);
        assertEquals(!speaker, engine.isSpeakerOn());
        tapAction(activity, 2);
        // JOINED means the screen is back waiting in a channel; the timer is gone and the web view
        // is shown.
        waitFor(() -> peerEvents.contains("offline") && engine.getState() == RtcEngineMgr.State.JOINED);
        assertNull(activity.findViewById(R.id.time_text));
        assertNotNull(activity.findViewById(R.id.web_view));
        pair(activity, other);
        tapAction(activity, 3);
        // The second "offline" comes from changing partner at position 3 on the new pairing.
        waitFor(() -> Collections.frequency(peerEvents, "offline") == 2);
        assertNotNull(activity.findViewById(R.id.web_view));
        waitFor(() -> engine.getState() == RtcEngineMgr.State.JOINED);
        pair(activity, other);
        // When the peer hangs up, the screen shows the web view again and resets currentUserId to
        // -1.
        peer.leaveChannel();
        waitFor(() -> activity.findViewById(R.id.web_view) != null);
        assertEquals(-1, activity.currentUserId);
        ((ViewGroup) activity.findViewById(R.id.tracked_view)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        String log = tracked(from);
        // Each tracked line is the event name followed by its properties as JSON, as tracked()
        // builds it.
        assertTrue(log, log.contains("点击匹配{\"place\":\"home\"}"));
        assertTrue(log, log.contains("连接通话{\"uid\":\"" + other.getUid() + "\""));
        assertTrue(log, log.contains("聊天{\"action\":\"枪毙\"}") && log.contains("聊天{\"action\":\"换人\"}"));
    }

    @Test
    public void likeIsPushedAndALikeBackOpensTheConversation() {
        MyUser other = signUp("对方", false);
        MyUser me = signUp("我", true);
        int from = events();
        MatchActivity activity = startFromHome();
        pair(activity, other);
        waitFor(() -> activity.users.containsKey(other.getUid()));
        activity.findViewById(R.id.like_button).performClick();
        // Scans broadcast push intents for an ANONYMOUS_LIKE payload whose nested data carries
        // this user's uid, showing that the like was pushed to the other user.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(i -> JSON.parseObject(i.getStringExtra("com.avos.avoscloud.Data")))
                .anyMatch(p -> p != null && IMessageType.ANONYMOUS_LIKE.equals(p.getString("type"))
                        && JSON.parseObject(p.getString("data")).getIntValue("value") == me.getUid()));
        // A one-sided like does not yet count as a match.
        assertFalse(activity.matched);
        // The other user's like back comes as a push to this user's installation, carrying the
        // other's uid.
        PushManager.sendPush(me.getInstallationId(), PushManager.PushEvent.ANONYMOUS_LIKE, new IntHolder(other.getUid()));
        waitFor(() -> activity.matched);
        List<List<AVIMMessage>> found = new ArrayList<>();
        // The unique flag asks the IM client for the single conversation between the two users
        // rather than a new one, so the message sent on the match can be read back.
        AVIMClient.getInstance("" + me.getUid()).createConversation(Collections.singletonList("" + other.getUid()),
                "对话", new HashMap<>(), false, true, new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        conversation.queryMessages(new AVIMMessagesQueryCallback() {
                            @Override
                            public void done(List<AVIMMessage> messages, AVIMException e) {
                                found.add(messages);
                            }
                        });
                    }
                });
        waitFor(() -> !found.isEmpty());
        // The mutual like left exactly one text message, tagged by its "type" attribute.
        assertEquals(1, found.get(0).size());
        AVIMTextMessage message = (AVIMTextMessage) found.get(0).get(0);
        assertEquals("恭喜~\nTa恋上了你的声", message.getText());
        assertEquals("anonymous_like", message.getAttrs().get("type"));
        String log = tracked(from);
        assertTrue(log, log.contains("聊天-喜欢") && log.contains("匿名配对-互相喜欢"));
    }

    @Test
    public void screensColourTheStatusBarUnlessTheyAskForTranslucent() {
        Activity login = open(Robolectric.buildActivity(LoginActivity.class));
        // A normal screen colours the status bar with navi_bg and sets the flag that lets the
        // window draw it.
        assertEquals(login.getColor(R.color.navi_bg), login.getWindow().getStatusBarColor());
        assertTrue((login.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        Activity welcome = open(Robolectric.buildActivity(WelcomeActivity.class));
        // The welcome screen instead lays out under a transparent status bar.
        assertEquals(Color.TRANSPARENT, welcome.getWindow().getStatusBarColor());
        assertTrue((welcome.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }

    @Test
    public void analyticsTracksWelcomeIdentifiesUsersAndFlushes() throws Exception {
        // PrefsUtils keeps the preferences of the first test's application: give it this test's.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kitty", 0);
        // field() returns the static field, so null is passed as the target object.
        field(PrefsUtils.class, "prefs").set(null, prefs);
        field(PrefsUtils.class, "editor").set(null, prefs.edit());
        int from = events();
        open(Robolectric.buildActivity(WelcomeActivity.class));
        assertTrue(ZhugeSDK.getInstance().isInited());
        assertTrue(tracked(from).contains("激活欢迎"));
        // A flushed count above the earlier event count shows that opening the welcome screen also
        // flushed events.
        assertTrue(ZhugeSDK.getInstance().getFlushedCount() > from);
        MyUser first = signUp("声音", true);
        // Signing up identifies the analytics user by uid, with the gender as a property.
        assertEquals("" + first.getUid(), ZhugeSDK.getInstance().getIdentity().getKey());
        assertEquals("男", ZhugeSDK.getInstance().getIdentity().getValue().optString("gender"));
        // After a second sign-up takes over the identity, logging in again as the first user
        // brings its name back.
        signUp("别人", false);
        Result<MyUser> loggedIn = new Result<>();
        UserApi.logIn(first.getString("username"), "secret", loggedIn);
        loggedIn.await();
        assertEquals("声音", ZhugeSDK.getInstance().getIdentity().getValue().optString("name"));
    }

    @Test
    public void startAsksForTheMicrophoneAndOnlyAGrantOpensMatching() {
        signUp("我", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(600);
        main.findViewById(R.id.start).performClick();
        // Tapping start asks for the microphone with request code 11.
        assertEquals(11, shadowOf(main).getLastRequestedPermission().requestCode);
        // Discards whatever was started so far, so the next read sees only what the permission
        // result starts.
        shadowOf(main).getNextStartedActivity();
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        // A denial starts nothing; only the grant that follows opens MatchActivity.
        main.onRequestPermissionsResult(11, mic, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onRequestPermissionsResult(11, mic, new int[]{PackageManager.PERMISSION_GRANTED});
        nextStarted(MatchActivity.class);
        // Events are still waiting to be flushed while the screen is alive; destroying it flushes
        // all of them.
        assertTrue(ZhugeSDK.getInstance().getFlushedCount() < events());
        controller.pause().stop().destroy();
        assertEquals(events(), ZhugeSDK.getInstance().getFlushedCount());
    }

    @Test
    public void matchRequestCarriesTheUserAndAFailedPostGivesTheHttpCode() {
        MyUser me = signUp("一", true);
        RoomResponse waiting = startMatch();
        // The match request sends the current user's uid and gender, and the server echoes them in
        // its reply.
        assertEquals(me.getUid(), waiting.user.uid);
        assertTrue(waiting.user.male);
        // Takes the user back out of the waiting room.
        room("offline", me.getUid());
        Reply missing = new Reply();
        // An unknown path makes the post fail, and the failure carries the HTTP status, 404.
        RequesterProvider.getInstance().post(CloudApi.buildUrl("nowhere"), "room", "{}", missing);
        assertEquals(404, missing.await().error.code);
    }

    @Test
    public void matchScreenJoinsOnlyTheChannelOfAWaitingOrMatchedReplyAndClosesOnAFailure() {
        signUp("二", true);
        MatchActivity activity = startFromHome();
        // doQuit puts the engine back to IDLE, so a join caused by the replies below can be seen.
        RtcEngineMgr.getInstance().doQuit();
        // A reply with code 500 must not join its channel: the engine is still IDLE after the
        // wait.
        activity.onData("room", "{\"code\":500,\"user\":{\"channel\":\"c500\"}}");
        idle(600);
        assertEquals(RtcEngineMgr.State.IDLE, RtcEngineMgr.getInstance().getState());
        // A code 200 reply joins its channel.
        activity.onData("room", "{\"code\":200,\"user\":{\"channel\":\"c200\"}}");
        waitFor(() -> RtcEngineMgr.getInstance().getState() == RtcEngineMgr.State.JOINED);
        // A request failure shows a toast and closes the screen.
        activity.onFailure("room", new ApiException(500));
        assertEquals("匹配失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void countdownShowsMinutesAndEndsOnlyARunningChat() {
        MyUser other = signUp("对方", false);
        signUp("我", true);
        MatchActivity activity = waiting(Robolectric.buildActivity(MatchActivity.class));
        pair(activity, other);
        // After 60 of the 180 seconds, 02:00 is left.
        idle(60000);
        assertEquals("02:00", ((TextView) activity.findViewById(R.id.time_text)).getText().toString());
        int ends = activity.readyCount;
        // The last 120 seconds run the countdown to zero, which ends the chat: the peer sees an
        // offline event, readyCount grows by one and the timer view is removed.
        idle(120000);
        waitFor(() -> peerEvents.contains("offline"));
        assertEquals(ends + 1, activity.readyCount);
        assertNull(activity.findViewById(R.id.time_text));
        RtcEngineMgr engine = RtcEngineMgr.getInstance();
        waitFor(() -> engine.getState() == RtcEngineMgr.State.JOINED);
        // With the matched fragment shown but no chat running, another full countdown adds nothing
        // to readyCount.
        activity.showFragment(activity.matchedFragment);
        idle(180000);
        assertEquals("not in a chat", ends + 1, activity.readyCount);
        engine.setState(RtcEngineMgr.State.RUNNING);
        // Ending the chat by hand adds the second count; the timer restarted after that must not
        // add a third.
        activity.endChat("killed");
        waitFor(() -> engine.getState() == RtcEngineMgr.State.JOINED);
        engine.setState(RtcEngineMgr.State.RUNNING);
        activity.matchedFragment.restartTimer(false);
        idle(180000);
        assertEquals("chat already ended", ends + 2, activity.readyCount);
    }

    @Test
    public void mediaHandlerDispatchesByIdAndPadsMissingArguments() {
        signUp("我", true);
        MatchActivity activity = waiting(Robolectric.buildActivity(MatchActivity.class));
        int from = events();
        MediaHandlerMgr engine = RtcEngineMgr.getInstance().getMediaHandlerMgr();
        // Error code 5 is tracked as the string "5".
        engine.onError(5);
        // The join is tracked with uid 9 and elapsed 3 as strings; the channel name is not among
        // the properties.
        engine.onJoinChannelSuccess("room-x", 9, 3);
        idle(100);
        String log = tracked(from);
        assertTrue(log, log.contains("声网错误{\"error\":\"5\"}"));
        assertTrue(log, log.contains("进入频道{\"uid\":\"9\",\"elapsed\":\"3\"}"));
        // A lost connection shows a toast and closes the match screen.
        engine.onConnectionLost();
        idle(100);
        assertEquals("网络中断", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formatsDurationsAndRelativeTimes() {
        // Durations show as minutes and seconds: 65 is 01:05.
        assertEquals("01:05", TimeFormatUtils.formatDuration(65));
        assertEquals("10:00", TimeFormatUtils.formatDuration(600));
        // 3725 seconds is 62 minutes 5 seconds; the hour is dropped and 02:05 shows the remaining
        // minutes.
        assertEquals("02:05", TimeFormatUtils.formatDuration(3725));
        long now = System.currentTimeMillis();
        // A zero time, a time a minute ahead and one 30 seconds back all give the same just-now
        // text.
        assertEquals("刚刚", TimeFormatUtils.formatRelativeTime(0));
        assertEquals("刚刚", TimeFormatUtils.formatRelativeTime(now + 60000));
        assertEquals("刚刚", TimeFormatUtils.formatRelativeTime(now - 30000));
        // 150 seconds ago is 2.5 minutes, shown as 2, so the count is rounded down.
        assertEquals("2分钟前", TimeFormatUtils.formatRelativeTime(now - 150000));
        // Just over 3 hours and just over 7 days give hours and days; the extra second keeps each
        // case clear of the boundary.
        assertEquals("3小时前", TimeFormatUtils.formatRelativeTime(now - 3 * 3600000L - 1000));
        assertEquals("7天前", TimeFormatUtils.formatRelativeTime(now - 7 * 86400000L - 1000));
        long old = now - 30 * 86400000L;
        // At 30 days the text becomes the month and day of the time itself.
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(old)), TimeFormatUtils.formatRelativeTime(old));
    }

    /** Home's start button with the microphone granted; returns the match screen once it waits in a channel. */
    private MatchActivity startFromHome() {
        // Granting the microphone up front means tapping start opens the match screen without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        main.findViewById(R.id.start).performClick();
        return waiting(Robolectric.buildActivity(MatchActivity.class, nextStarted(MatchActivity.class)));
    }

    /**
     * Opens the screen and returns only once the engine has joined a channel, that is, once it
     * waits for a partner.
     */
    private MatchActivity waiting(ActivityController<MatchActivity> controller) {
        MatchActivity activity = open(controller);
        waitFor(() -> RtcEngineMgr.getInstance().getState() == RtcEngineMgr.State.JOINED);
        return activity;
    }

    /**
     * Records the controller for closeAll and gives the screen 600 ms to settle after setup.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        T activity = controller.setup().get();
        idle(600);
        return activity;
    }

    /** A second engine peer takes a room from the match server as the other user and joins it. */
    private void pair(MatchActivity activity, MyUser other) {
        if (peer == null) {
            peer = RtcEngine.create(activity, "", new IRtcEngineEventHandler() {
                @Override
                public void onUserOffline(int uid, int reason) {
                    peerEvents.add("offline");
                }

                @Override
                public void onUserMuteAudio(int uid, boolean muted) {
                    peerEvents.add("muted " + muted);
                }
            });
        }
        // Leaves any earlier channel first, so the peer can pair again in the same test.
        peer.leaveChannel();
        // The room taken as "online" for the other user names the channel the peer joins, using
        // the other user's uid.
        peer.joinChannel(null, room("online", other.getUid()).user.channel, null, other.getUid());
        // The match screen shows its countdown only once it is paired with someone.
        waitFor(() -> activity.findViewById(R.id.time_text) != null);
    }

    private static void tapAction(MatchActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.action_grid);
        // Passes the position as the item id too, as the click handler receives it.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static RoomResponse startMatch() {
        Reply reply = new Reply();
        CloudApi.startMatch(reply);
        return JSON.parseObject(reply.await().data, RoomResponse.class);
    }

    private static RoomResponse room(String action, int uid) {
        // "user" is a JSON string nested inside the body, so that part is encoded twice.
        Map<String, Object> body = Map.of("action", action, "user", "{\"uid\":" + uid + "}");
        Reply reply = new Reply();
        RequesterProvider.getInstance().post(CloudApi.buildUrl("room"), "room", JSON.toJSONString(body), reply);
        return JSON.parseObject(reply.await().data, RoomResponse.class);
    }

    private static int events() {
        // The current number of recorded events, used as the starting point for tracked().
        return ZhugeSDK.getInstance().getEvents().size();
    }

    /** The Zhuge events since the given count, one "name{props}" a line. */
    private static String tracked(int from) {
        StringBuilder out = new StringBuilder();
        List<Map.Entry<String, JSONObject>> all = ZhugeSDK.getInstance().getEvents();
        // Only the events after from are read; a from equal to the size gives an empty string.
        for (Map.Entry<String, JSONObject> event : all.subList(from, all.size())) {
            out.append(event.getKey()).append(event.getValue()).append('\n');
        }
        return out.toString();
    }

    /** What the requester handed the listener. */
    private static class Reply implements ResultListener<String> {
        /**
         * Written by the requester's callbacks and read by the polling in await(), so both fields
         * are volatile.
         */
        volatile String data;
        volatile ApiException error;

        Reply await() {
            // Returns on the first of data or error; a request that never answers makes waitFor
            // give up.
            waitFor(() -> data != null || error != null);
            return this;
        }

        @Override
        public boolean onSuccess(String tag) {
            return false;
        }

        @Override
        public boolean onFailure(String tag, ApiException e) {
            error = e;
            return false;
        }

        @Override
        public boolean onData(String tag, String response) {
            data = response;
            return false;
        }
    }
}
