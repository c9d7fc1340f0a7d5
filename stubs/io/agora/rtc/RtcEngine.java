/*
 * No network is used: the vendor key and the join key are never read, and a peer meets only
 * engines created in this same process, unlike Agora's engine, which connects through its servers.
 */
package io.agora.rtc;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Agora voice SDK's engine. Each create() is one peer; peers of this process
 * meet in in-process channels, and their events come on one background "agora-event" thread.
 */
public class RtcEngine {
    private static final int USER_OFFLINE_QUIT = 0;
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "agora-event");
        t.setDaemon(true);
        return t;
    });

    private final IRtcEngineEventHandler mHandler;
    private String mChannel;
    private int mUid;
    private long mJoinedAt;
    private boolean mMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static RtcEngine create(Context context, String vendorKey, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /**
     * These setup calls only return 0 and change nothing. In Agora's SDK, by contrast,
     * setEnableSpeakerphone switches the audio route between earpiece and speaker.
     */
    public int monitorHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int monitorConnectionEvent(boolean monitor) {
        return 0;
    }

    public int monitorBluetoothHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int enableHighPerfWifiMode(boolean enable) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /**
     * Joins the channel as optionalUid (a random uid when 0); the joiner learns of the members
     * already there and each of them of the joiner.
     */
    public int joinChannel(String key, String channelName, String optionalInfo, int optionalUid) {
        synchronized (CHANNELS) {
            if (mChannel != null) {
                post(() -> mHandler.onError(IRtcEngineEventHandler.ErrorCode.ERR_JOIN_CHANNEL_REJECTED));
                return -IRtcEngineEventHandler.ErrorCode.ERR_JOIN_CHANNEL_REJECTED;
            }
            Map<Integer, RtcEngine> members = CHANNELS.computeIfAbsent(channelName, c -> new LinkedHashMap<>());
            int uid = optionalUid;
            while (uid == 0 || members.containsKey(uid)) {
                uid = RANDOM.nextInt(Integer.MAX_VALUE - 1) + 1;
            }
            mChannel = channelName;
            mUid = uid;
            mJoinedAt = System.currentTimeMillis();
            final int self = uid;
            // This event and the onUserJoined events below always report an elapsed time of 0.
            // Agora reports the milliseconds from the join call to the event.
            post(() -> mHandler.onJoinChannelSuccess(channelName, self, 0));
            for (RtcEngine peer : members.values()) {
                final int peerUid = peer.mUid;
                final boolean peerMuted = peer.mMuted;
                post(() -> mHandler.onUserJoined(peerUid, 0));
                if (peerMuted) {
                    post(() -> mHandler.onUserMuteAudio(peerUid, true));
                }
                final int elapsed = (int) (mJoinedAt - peer.mJoinedAt);
                post(() -> peer.mHandler.onUserJoined(self, elapsed));
            }
            members.put(uid, this);
        }
        return 0;
    }

    /** Leaves the current channel, if any; the others see this peer go offline. */
    public int leaveChannel() {
        synchronized (CHANNELS) {
            if (mChannel == null) {
                return 0;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(mChannel);
            members.remove(mUid);
            if (members.isEmpty()) {
                CHANNELS.remove(mChannel);
            }
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((System.currentTimeMillis() - mJoinedAt) / 1000);
            stats.users = members.size() + 1;
            post(() -> mHandler.onLeaveChannel(stats));
            final int self = mUid;
            for (RtcEngine peer : members.values()) {
                post(() -> peer.mHandler.onUserOffline(self, USER_OFFLINE_QUIT));
            }
            mChannel = null;
        }
        return 0;
    }

    /** Mutes or unmutes this peer's voice; the others are told. */
    public int muteLocalAudioStream(boolean muted) {
        synchronized (CHANNELS) {
            mMuted = muted;
            if (mChannel != null) {
                final int self = mUid;
                for (RtcEngine peer : CHANNELS.get(mChannel).values()) {
                    if (peer != this) {
                        post(() -> peer.mHandler.onUserMuteAudio(self, muted));
                    }
                }
            }
        }
        return 0;
    }

    private static void post(Runnable event) {
        EVENTS.execute(event);
    }
}
