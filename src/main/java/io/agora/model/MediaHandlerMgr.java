/*
 * Receives RtcEngine callbacks and hands each one to every registered MediaHandler whose
 * canHandleMessage accepts its code, as an Android Message that carries the callback's arguments.
 * It also writes a log line. For joins and for users arriving or leaving, it updates the shared
 * RtcEngineMgr state: a successful join sets JOINED, a remote user joining sets RUNNING, and one
 * going offline sets JOINED again. A rejected join makes it leave the channel. Iteration works on
 * a copy-on-write snapshot, so handlers added or removed during a dispatch do not disturb it.
 */
package io.agora.model;

import android.os.Message;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 将 RtcEngine 回调分发给已注册的 MediaHandler
 */
public class MediaHandlerMgr extends IRtcEngineEventHandler {
    private static final String TAG = "MediaHandlerMgr";
    /**
     * Copy-on-write set: each loop sees a snapshot, and a duplicate add is ignored.
     */
    private CopyOnWriteArraySet<MediaHandler> mHandlers = new CopyOnWriteArraySet<MediaHandler>();
    private RtcEngineMgr mEngineMgr;

    public MediaHandlerMgr(RtcEngineMgr engineMgr) {
        mEngineMgr = engineMgr;
    }

    public void add(MediaHandler handler) {
        mHandlers.add(handler);
    }

    public void remove(MediaHandler handler) {
        mHandlers.remove(handler);
    }

    /**
     * Passes a null array rather than an empty one, so handlers get a null obj.
     */
    public boolean notify2UIThread(int message) {
        return notify2UIThread(message, (Object[]) null);
    }

    /**
     * Each accepting handler obtains its own Message, with what set to the code and obj set to the
     * whole argument array, primitives boxed; for example, onUserJoined(7, 120) sends obj = {7,
     * 120}.
     */
    public boolean notify2UIThread(int message, Object... messages) {
        for (MediaHandler handler : mHandlers) {
            if (handler.canHandleMessage(message)) {
                Message msg = handler.obtainMessage();
                msg.what = message;
                msg.obj = messages;
                handler.sendMessage(msg);
            }
        }
        // Reports true even when no handler accepted the message.
        return true;
    }
    /**
     * Logs only the first argument; every caller here passes one prebuilt string.
     */
    public void log(int event, Object... args) {
        Log.i(TAG, "event//////////////////" + event + " msg: " + (args == null ? "null" : args[0]));
    }

    @Override
    public void onError(int error) {
        // Handlers are told about the error before any channel is left.
        notify2UIThread(MediaMessage.onError, error);
        Log.e(TAG, "onError   error: " + error);

        // A rejected join leaves the channel; every other error is only forwarded and logged.
        switch (error) {
            case ErrorCode.ERR_JOIN_CHANNEL_REJECTED:
                mEngineMgr.leaveChannel();
                break;
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        // The state is set before notifying, so handlers that read the manager's state already see
        // JOINED.
        mEngineMgr.setState(RtcEngineMgr.State.JOINED);
        notify2UIThread(MediaMessage.onJoinChannelSuccess, channel, uid, elapsed);
        // Masking with 0xFFFFFFFFL prints the uid as unsigned: an int of -1 shows as 4294967295.
        log(MediaMessage.onJoinChannelSuccess, "Channel joined: " + "channel " + channel + " uid " + (0xFFFFFFFFL & uid) + " elapsed " + elapsed + " ms");
    }


    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed){
        notify2UIThread(MediaMessage.onRejoinChannelSuccess, channel, uid, elapsed);
        log(MediaMessage.onRejoinChannelSuccess, "Channel rejoined: " + "channel " + channel + " uid " + (0xFFFFFFFFL & uid) + " elapsed " + elapsed + " ms");
    }


    @Override
    public void onLeaveChannel(  RtcStats stats) {
        // The stats object is the message's only argument.
        notify2UIThread(MediaMessage.onLeaveChannel, stats);
        log(MediaMessage.onLeaveChannel,
                "onLeaveChannel end of call: duration " + stats.totalDuration + " secs, total " + (stats.txBytes + stats.rxBytes) + " bytes");
    }

    @Override
    public void onRtcStats(  RtcStats stats) {
        notify2UIThread(MediaMessage.onRtcStats, stats);
        log(MediaMessage.onRtcStats, (stats == null ? "onRtcStats null " : "rxKBitRate " + stats.rxKBitRate + " users:" + stats.users + " txKBitRate:" + stats.txKBitRate));
        // Also reports the last-mile quality as a network-quality message, so each stats callback
        // yields two messages.
        onNetworkQuality(stats.lastmileQuality);
    }

    // 将质量等级 1~6 映射为 "5"~"0"
    static String getQualityDesc(int quality) {
        // Lower codes give higher scores: 1 gives "5", 4 gives "2", and 0 or 7 give "unknown".
        String desc;
        switch (quality) {
            case 1:
                desc = "5";
                break;
            case 2:
                desc = "4";
                break;
            case 3:
                desc = "3";
                break;
            case 4:
                desc = "2";
                break;
            case 5:
                desc = "1";
                break;
            case 6:
                desc = "0";
                break;
            default:
                desc = "unknown";
        }

        return desc;
    }

    @Override
    public void onAudioQuality(int uid, int quality, short delay, short lost) {
        // delay and lost arrive in obj as Short, not Integer.
        notify2UIThread(MediaMessage.onAudioQuality, uid, quality, delay, lost);
        log(MediaMessage.onAudioQuality, String.format("onAudioQuality user %d quality %s delay %d lost %d", uid & 0xFFFFFFFFL, getQualityDesc(quality), delay, lost));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Any remote user joining marks the call RUNNING.
        mEngineMgr.setState(RtcEngineMgr.State.RUNNING);
        notify2UIThread(MediaMessage.onUserJoined, uid, elapsed);
        log(MediaMessage.onUserJoined, "onUserJoined" + " user " + (uid & 0xFFFFFFFFL) + " is joined");
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        // One remote user going offline sets JOINED again; no count of remaining users is kept.
        mEngineMgr.setState(RtcEngineMgr.State.JOINED);
        notify2UIThread(MediaMessage.onUserOffline, uid, reason);
        log(MediaMessage.onUserOffline,  "onUserOffline" + " user " + (uid & 0xFFFFFFFFL) + " is offline" + " reson:" + reason);
    }


    /**
     * @param uid       uid
     * @param isMuted   true: muted
     *                  false: unmuted
     *
     *                  call back when user disable/enable local audio
     */
    @Override
    public void onUserMuteAudio(int uid, boolean isMuted) {
        // isMuted arrives in obj[1] as a Boolean.
        notify2UIThread(MediaMessage.onUserMuteAudio, uid, isMuted);
        log(MediaMessage.onUserMuteAudio, "onUserMuteAudio" + " user " + (uid & 0xFFFFFFFFL) + " is offline");
    }


    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        notify2UIThread(MediaMessage.onUserMuteVideo, uid, muted);
        log(MediaMessage.onUserMuteVideo, String.format("user %d %s fired", uid & 0xFFFFFFFFL, "onUserMuteVideo"));
    }

    @Override
    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
    }

    @Override
    public void onNetworkQuality(int quality) {
        notify2UIThread(MediaMessage.onNetworkQuality, quality);
        String.format("onNetworkQuality network quality %s", getQualityDesc(quality));
    }

    @Override
    public void onConnectionLost() {
        // Sent with no arguments, so handlers get a null obj.
        notify2UIThread(MediaMessage.onConnectionLost);
        log(MediaMessage.onConnectionLost, String.format("connection lost"));
    }
}
