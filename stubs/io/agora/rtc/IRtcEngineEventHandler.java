package io.agora.rtc;

/**
 * Stand-in for the Agora voice SDK's event callbacks; {@link RtcEngine} calls them on its event
 * thread. Every method does nothing unless overridden.
 */
public abstract class IRtcEngineEventHandler {

    /** Codes given to onError. */
    public static class ErrorCode {
        /** Joining while already in a channel. */
        public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    }

    /** Figures of a call, given when leaving a channel. */
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int lastmileQuality;
        public int users;
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
    }

    public void onNetworkQuality(int quality) {
    }

    public void onConnectionLost() {
    }
}
