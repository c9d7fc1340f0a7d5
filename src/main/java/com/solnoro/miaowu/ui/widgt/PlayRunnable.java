/*
 * Runnable that calls play on the given play button when it runs.
 */
package com.solnoro.miaowu.ui.widgt;

class PlayRunnable implements Runnable {
    final LCIMPlayButton button;

    PlayRunnable(LCIMPlayButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.play();
    }
}
