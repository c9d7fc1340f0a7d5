/*
 * Click handler that show in PopupMenuHelper sets on the popup's cancel view.
 */
package com.solnoro.miaowu.helper;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }
}
