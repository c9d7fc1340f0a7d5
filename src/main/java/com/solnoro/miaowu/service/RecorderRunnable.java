package com.solnoro.miaowu.service;

class RecorderRunnable implements Runnable {

    final RecorderService recorderService;

    RecorderRunnable(RecorderService recorderService) {
        this.recorderService = recorderService;
    }

    @Override
    public void run() {
        // Checked again on each run, because a stop may happen between scheduling and execution.
        if (null != RecorderService.recorder && recorderService.monitorRemainTime) {
            recorderService.updateRemainTime();
        }
    }
}
