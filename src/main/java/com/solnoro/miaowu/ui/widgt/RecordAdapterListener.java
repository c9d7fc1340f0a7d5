/*
 * Passes a finished recording's file path and duration to the bar's input listener. A cancelled
 * recording is ignored.
 */
package com.solnoro.miaowu.ui.widgt;

class RecordAdapterListener implements LCIMRecordButton.RecordListener {
    final LCIMInputBottomBar bar;

    RecordAdapterListener(LCIMInputBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onRecordComplete(String audioPath, int audioDuration) {
        bar.inputListener.onSendAudio(audioPath, audioDuration);
    }

    @Override
    public void onRecordCancel() {
    }
}
