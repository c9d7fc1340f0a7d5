/*
 * Process-wide holder of the single RtcEngine and the MediaHandlerMgr that receives its callbacks,
 * plus the call state and the mute and speaker flags. init must run first: it stores the context
 * and key and creates the engine once, and later calls reuse that engine. Joining asks for
 * voice-call audio focus before entering the channel and then applies the stored speaker setting.
 * doQuit leaves the channel and releases focus unless the state is already IDLE, then sets IDLE.
 */
package io.agora.model;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import io.agora.rtc.RtcEngine;

/**RtcEngine 单例管理*/
public class RtcEngineMgr {

    private static final String TAG = RtcEngineMgr.class.getSimpleName();
    /**
     * Created when the class loads, so getInstance never returns null; the engine itself stays
     * null until init.
     */
    private static RtcEngineMgr mInstance = new RtcEngineMgr();
    private String mVendorKey;
    public enum State {
        IDLE,
        JOINED,
        RUNNING
    }
    /**
     * Set by requestAudioFocus and abandonAudioFocus; AudioFocusListener reads it when focus is
     * lost.
     */
    AudioManager mAm;
    private volatile boolean mMute;
    private volatile boolean mSpeakerOn;
    /**
     * Null until a callback or doQuit sets it; doQuit treats null as not IDLE and so leaves the
     * channel.
     */
    private State mState;
    private Context mContext;
    AudioManager.OnAudioFocusChangeListener afChangeListener = new AudioFocusListener(this);
    private RtcEngine mNative = null;
    private MediaHandlerMgr mHandlerMgr = null;

    private RtcEngineMgr() {}

    public static RtcEngineMgr getInstance() {
        return mInstance;
    }

    public void init(Context context,String vendorKey) {
        mContext = context;
        mVendorKey = vendorKey;
        createRtcEngineInstance();
    }

    /**
     * Synchronized together with the null check, so concurrent callers create only one engine;
     * after that, a new context or key passed to init is stored but not used to rebuild it.
     */
    public synchronized void createRtcEngineInstance() {
        if (mNative == null) {
            // The handler manager is built first so it can be passed to RtcEngine.create as the
            // event handler.
            mHandlerMgr = new MediaHandlerMgr(mInstance);
            mNative = RtcEngine.create(mContext, getVendorKey(), mHandlerMgr);
            mNative.monitorHeadsetEvent(true);
            mNative.monitorConnectionEvent(true);
            mNative.monitorBluetoothHeadsetEvent(true);
            mNative.enableHighPerfWifiMode(true);
        }
    }
    RtcEngine getAgoraRtcEngine() {
        return mNative;
    }

    public MediaHandlerMgr getMediaHandlerMgr() {
        return mHandlerMgr;
    }

    private String getVendorKey() {
        return mVendorKey;
    }

    public void join(String channelName,int userId) {
        Log.i(TAG, "请求加入频道: " + channelName+",userId:"+userId);
        // Null or blank channel names are logged and dropped without touching audio focus.
        if (isBlank(channelName)) {
            Log.e(TAG, "Channel ID or key is empty!");
        } else {
            Log.d(TAG, "before join channel");
            if (requestAudioFocus()) {
                getAgoraRtcEngine().joinChannel(getVendorKey(),channelName,"extra info you pass to SDK",userId);
                // Reapplies the remembered speaker choice, which starts as false, after the join
                // request.
                setAudioOutput();
                Log.d(TAG, "after join channel");
            } else {
                Log.d(TAG, "failed to acquire audio focus");
            }
        }
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
    }

    public void muteVoice( boolean mute) {
        mMute = mute;
        getAgoraRtcEngine().muteLocalAudioStream(mute);
    }
    /**
     * Flips the stored flag instead of asking the engine, so the flag matches only if all muting
     * goes through these methods.
     */
    public void toggleMuteVoice() {
        mMute = !mMute;
        getAgoraRtcEngine().muteLocalAudioStream(mMute);
    }


    public boolean isMuteVoice() {
        return mMute;
    }

    public void doQuit() {
        Log.i(TAG, "doQuit: ");
        if (mState != State.IDLE) {
            Log.d(TAG, "before leave channel");
            leaveChannel();
            abandonAudioFocus();
            Log.d(TAG, "after leave channel");
        }
        // Set even when nothing was left, so a second call, such as onBackPressed followed by
        // onDestroy, does nothing more.
        mState = State.IDLE;
    }

    public void leaveChannel() {
        // The engine's return code is only logged.
        int err = getAgoraRtcEngine().leaveChannel();
        Log.e(TAG, "leaveChannel >> " + err);
    }



    public void toggleAudioOutput() {
        mSpeakerOn = !mSpeakerOn;
        getAgoraRtcEngine().setEnableSpeakerphone(mSpeakerOn);
    }

    public void setAudioOutput() {
        getAgoraRtcEngine().setEnableSpeakerphone(mSpeakerOn);
    }

    public boolean isSpeakerOn() {
        return mSpeakerOn;
    }

    /**
     * Fetches the AudioManager each time and keeps it in mAm for the focus listener; granted gives
     * true, refused gives false, and any other result throws IllegalAccessError.
     */
    boolean requestAudioFocus() {
        mAm = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int r = mAm.requestAudioFocus(afChangeListener, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN);
        switch (r) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                return false;
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                return true;
            default:
                throw new IllegalAccessError("Trespass");
        }
    }

    void abandonAudioFocus() {
        mAm = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mAm.abandonAudioFocus(afChangeListener);
    }

    /**
     * 判断字符串是否为 null 或空白
     */
    public static boolean isBlank(String s) {
        // Whitespace counts as blank: "  " gives true, " a " gives false.
        return s == null || "".equals(s.trim());
    }
}
