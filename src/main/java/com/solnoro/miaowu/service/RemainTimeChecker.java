/*
 * Runnable posted on the service handler. Each run rechecks recording and monitoring before
 * calling updateRemainTime, which reposts it.
 */
package com.solnoro.miaowu.service;

class RemainTimeChecker implements Runnable {

    final RecorderService recorderService;

    RemainTimeChecker(RecorderService recorderService) {
        this.recorderService = recorderService;
    }

    @Override
    public void run() {
        if (null != RecorderService.recorder && recorderService.monitorRemainTime) {
            recorderService.updateRemainTime();
        }
    }
}
