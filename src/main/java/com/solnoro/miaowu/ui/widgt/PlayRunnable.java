package com.solnoro.miaowu.ui.widgt;

class PlayRunnable implements Runnable {
    final LCIMPlayButton button;

    PlayRunnable(LCIMPlayButton lCIMPlayButton) {
        button = lCIMPlayButton;
    }

    @Override
    public void run() {
        // Hands the posted work back to the button.
        button.play();
    }
}
