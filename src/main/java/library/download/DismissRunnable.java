/*
 * Runnable that fires an OnDismissListener with a null dialog, so the listener cannot use its
 * argument.
 */
package library.download;

import android.content.DialogInterface;

final class DismissRunnable implements Runnable {
    final DialogInterface.OnDismissListener listener;

    DismissRunnable(DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.onDismiss(null);
    }
}
