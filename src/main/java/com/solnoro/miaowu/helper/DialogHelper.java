/*
 * Static helpers that show a confirm dialog or a progress dialog on a given FragmentManager and
 * return it. A confirm reaches the caller's DialogCallback through DialogCallbackAdapter, and
 * dismissLoading hides the progress dialog shown last.
 */
package com.solnoro.miaowu.helper;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.solnoro.miaowu.ui.fragment.MyDialogFragment;
import com.solnoro.miaowu.ui.fragment.ProgressDialogFragment;

public class DialogHelper {

    /**
     * 创建通用的确认提示对话框
     *
     * @param message  提示消息
     * @param callback 确认时回调
     */
    public static DialogFragment showDialog(String message, DialogCallback callback, FragmentManager manager) {
        MyDialogFragment dialog = new MyDialogFragment(message);
        dialog.setListener(new DialogCallbackAdapter(callback, dialog));
        dialog.show(manager);
        return dialog;
    }

    /**
     * Only the most recent progress dialog is tracked; a second showProgressDialog replaces the
     * reference to the first.
     */
    private static ProgressDialogFragment progressDialog;

    public static DialogFragment showProgressDialog(String message, FragmentManager manager) {
        progressDialog = new ProgressDialogFragment(message);
        progressDialog.show(manager);
        return progressDialog;
    }

    public static void dismissLoading() {
        // The dialog is hidden only while it is still showing, and the reference is cleared only
        // in that case, so a dialog that is no longer showing stays referenced until the next
        // showProgressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
            progressDialog = null;
        }
    }

    public interface DialogCallback {
        void onConfirm(DialogFragment dialog);
    }
}
