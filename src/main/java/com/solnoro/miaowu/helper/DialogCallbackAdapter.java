/*
 * Forwards a MyDialogFragment confirm to a DialogHelper.DialogCallback, passing the dialog itself
 * along; a cancel fires nothing.
 */
package com.solnoro.miaowu.helper;

import com.solnoro.miaowu.ui.fragment.MyDialogFragment;

final class DialogCallbackAdapter implements MyDialogFragment.ActionListener {

    final DialogHelper.DialogCallback callback;
    final MyDialogFragment dialog;

    DialogCallbackAdapter(DialogHelper.DialogCallback callback, MyDialogFragment dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        callback.onConfirm(dialog);
    }

    @Override
    public void onCancel() {

    }
}
