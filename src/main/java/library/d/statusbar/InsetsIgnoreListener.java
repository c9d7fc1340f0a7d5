package library.d.statusbar;

import android.support.v4.view.af;
import android.support.v4.view.bw;
import android.view.View;

/**
 * Behaves the same as InsetsPassThroughListener: the given insets are returned unchanged.
 */
final class InsetsIgnoreListener implements af {
    @Override
    public bw a(View v, bw insets) {
        return insets;
    }
}
