/*
 * Consumes only ACTION_MOVE events, so drags are swallowed while taps and other actions reach the
 * view.
 */
package library.download;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费拖动事件的touch listener
 */
final class MoveTouchListener implements View.OnTouchListener {
    public boolean onTouch(View v, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_MOVE;
    }
}
