/*
 * Click handler that LocationMessageHolder sets on its location text; it keeps a reference to that
 * holder.
 */
package com.solnoro.miaowu.ui.chat;

import android.view.View;

class LocationClickListener implements android.view.View.OnClickListener {
    final LocationMessageHolder holder;

    LocationClickListener(LocationMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
