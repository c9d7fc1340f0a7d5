/*
 * Call-state listener that RecorderService registers in onCreate. Any state other than idle, such
 * as ringing or an active call, stops the recording and also the service.
 */
package com.solnoro.miaowu.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {
    final RecorderService recorderService;

    PhoneCallListener(RecorderService recorderService) {
        this.recorderService = recorderService;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            recorderService.localStopRecording();
        }
    }
}
