/*
 * Base screen for voice calls that keeps the display on and sends volume keys to the voice-call
 * stream. Its media handler is registered with the engine's handler manager only between onResume
 * and onPause, so engine messages reach it only while it is in the foreground. Destroying the
 * activity or pressing back quits the call through the shared engine manager.
 */
package io.agora.model;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.WindowManager;

import com.solnoro.miaowu.messaging.UserApi;

import library.ui.BaseActivity;

/**
 * 通用的Activity
 */
public class AgoraVoiceActivity extends BaseActivity {

    private RtcEngineMgr.State mState;
    private MediaHandler mHandler = new ActivityMediaHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = RtcEngineMgr.State.IDLE;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        initViews();
    }

    /**
     * Subclasses set up their screen here, at the end of onCreate.
     */
    protected void initViews() {
    }

    protected void joinChannel(String channel) {
        RtcEngineMgr.getInstance().join(channel, UserApi.getUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RtcEngineMgr.getInstance().doQuit();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause; adding a handler that is already in the set has no
        // effect.
        RtcEngineMgr.getInstance().getMediaHandlerMgr().add(mHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RtcEngineMgr.getInstance().getMediaHandlerMgr().remove(mHandler);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back leaves the call but does not by itself close the screen.
        RtcEngineMgr.getInstance().doQuit();
    }
}
