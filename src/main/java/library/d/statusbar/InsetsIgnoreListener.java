/*
 * Window insets listener that hands each insets object back unchanged, consuming nothing and
 * changing no view.
 */
package library.d.statusbar;

import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

final class InsetsIgnoreListener implements OnApplyWindowInsetsListener {
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return insets;
    }
}
