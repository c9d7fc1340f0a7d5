package com.solnoro.miaowu;

import com.solnoro.miaowu.messaging.CloudApi;

import io.agora.model.RtcEngineMgr;
import library.manager.BaseApplication;

/**
 * The app's start: sets up the cloud backend and the voice engine once per process.
 */
public class MainApplication extends BaseApplication {

    /**
     * Runs once per process before any activity starts, so the cloud backend and voice engine are
     * ready by the first screen.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        CloudApi.init(this);
        RtcEngineMgr.getInstance().init(this, "YOUR_VENDOR_KEY");
    }
}
