/*
 * Shows message as a short toast; run it on a thread with a Looper, such as the main thread.
 */
package library.download;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final String message;

    ToastRunnable(String message) {
        this.message = message;
    }

    public void run() {
        Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
