/*
 * Reacts to voice-channel engine events for the match screen, with each method bound to one
 * MediaMessage through its MessageHandler annotation. Errors and channel joins are reported to
 * analytics. When a remote user joins, the matched fragment is shown, matching is cancelled and
 * that user's profile is loaded into the activity's users map. When the remote user goes offline
 * the chat ends, and when the connection is lost the screen closes. All shared state
 * (currentUserId, users, matchedFragment) lives on the activity.
 */
package com.solnoro.miaowu.ui.activityImpl;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.GetCallback;
import com.solnoro.miaowu.data.MyUser;
import com.solnoro.miaowu.messaging.CloudApi;
import com.solnoro.miaowu.messaging.UserApi;

import io.agora.model.MediaHandler;
import io.agora.model.MediaMessage;
import io.agora.model.MessageHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import library.analytics.ZhugeTracker;
import library.download.AppUtils;
import library.download.Logger;
import library.download.TimeFormatUtils;
import library.download.TimerUtils;

/**
 * 消息处理器 声明与远端 通信
 */
class MatchMediaHandler extends MediaHandler {
    final MatchActivity activity;

    MatchMediaHandler(MatchActivity activity) {
        this.activity = activity;
    }

    /**
     * 请求错误。
     */
    @MessageHandler(message = MediaMessage.onError)
    public void onError(int err) {
        // Only the error code is reported; nothing is shown to the user.
        ZhugeTracker.trackEventWithProps("声网错误", "error", "" + err);
    }

    /**
     * 通知进入频道。
     */
    @MessageHandler(message = MediaMessage.onJoinChannelSuccess)
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Logger.debug(activity.TAG, "onJoinChannelSuccess:" + " channel:" + channel
                + ",uid:" + uid + " ,elapsd " + elapsed);
        ZhugeTracker.trackEventWithProps("进入频道", "uid", "" + uid, "elapsed", "" + elapsed);

    }

    /**
     * 通知频道内新用户加入
     */
    @MessageHandler(message = MediaMessage.onUserJoined)
    public void onUserJoined(int uid, int elapsed) {

        Logger.debug(activity.TAG, "onUserJoined:" + " " + uid + " ,elapsd" + elapsed);
        // The remote uid stays in currentUserId until onUserOffline resets it to -1.
        activity.currentUserId = uid;
        activity.showFragment(activity.matchedFragment);
        CloudApi.cancelMatch();
        // The profile loads asynchronously. On error nothing is stored, so users gets no entry for
        // this partner; on success the entry is keyed by the loaded user's getUid.
        UserApi.loadUser(uid, new GetCallback() {
            @Override
            public void done(AVObject object, AVException e) {
                saveUser((MyUser) object, e);
            }

            public void saveUser(MyUser user, AVException e) {
                if (null == e) {
                    activity.users.put(user.getUid(), user);
                }
            }
        });

        // finishTimer reads the timer that MatchSetupTask started under the same TAG. Its value is
        // divided by 1000 with integer division before formatting, so 12500 becomes 12.
        ZhugeTracker.trackEventWithProps("连接通话", "uid", "" + uid, "耗时", "" + TimeFormatUtils.formatDuration(TimerUtils.finishTimer(activity.TAG) / 1000L));
    }

    @MessageHandler(message = MediaMessage.onUserOffline)
    public void onUserOffline(int uid, int reason) {
        // -1 marks that no remote user is connected before endChat runs.
        activity.currentUserId = -1;
        activity.endChat("onUserOfflien 对方下线");
    }

    /**
     * 用户己离开频道
     */
    @MessageHandler(message = MediaMessage.onLeaveChannel)
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @MessageHandler(message = MediaMessage.onRtcStats)
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * 通话质量
     */
    @MessageHandler(message = MediaMessage.onAudioQuality)
    public void onAudioQuality(int uid, int quality, short delay, short lost) {

    }


    /**
     * 当有远程用户的音频静音状态发生变化时
     */
    @MessageHandler(message = MediaMessage.onUserMuteAudio)
    public void onUserMuteAudio(int uid, boolean muted) {
        activity.matchedFragment.setUserMuted(uid, muted);
    }

    @MessageHandler(message = MediaMessage.onNetworkQuality)
    public void onNetworkQuality(int uid) {
    }

    /**
     * 网络中断时结束页面
     */
    @MessageHandler(message = MediaMessage.onConnectionLost)
    public void onConnectionLost(int reason) {
        AppUtils.showToast("网络中断");
        activity.finish();
    }
}
