/*
 * Handles a tap on a directory row by marking that directory as the single selected one through
 * the adapter. It then reports the directory to the popup's listener, if one is set.
 */
package com.solnoro.miaowu.ui.widgt;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {
    final DirPopupWindow popup;

    DirItemClickListener(DirPopupWindow dirPopupWindow) {
        popup = dirPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageDirectory dir = (ImageDirectory) parent.getItemAtPosition(position);
        popup.adapter.select(dir);
        if (this.popup.selectListener != null) {
            // Reads dataList by position; the adapter was built on this same list, so it is the
            // item read from the parent.
            this.popup.selectListener.onDirSelected(this.popup.dataList.get(position));
        }
    }
}
