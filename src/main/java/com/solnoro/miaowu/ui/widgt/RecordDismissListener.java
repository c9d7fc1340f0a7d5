/*
 * Dialog dismiss listener that calls the record button's onDialogDismiss, whatever caused the
 * dialog to close.
 */
package com.solnoro.miaowu.ui.widgt;

import android.content.DialogInterface;

class RecordDismissListener implements DialogInterface.OnDismissListener {
    final LCIMRecordButton button;

    RecordDismissListener(LCIMRecordButton button) {
        this.button = button;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        button.onDialogDismiss();
    }
}
