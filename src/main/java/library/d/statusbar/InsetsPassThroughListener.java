package library.d.statusbar;

import android.support.v4.view.af;
import android.support.v4.view.bw;
import android.view.View;

/**
 * Returns the insets as they came; nothing here consumes or changes them.
 */
final class InsetsPassThroughListener implements af {
    @Override
    public bw a(View v, bw insets) {
        return insets;
    }
}
