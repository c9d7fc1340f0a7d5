/*
 * Forwards row clicks to onItemClick with getAdapterPosition, which is RecyclerView.NO_POSITION
 * when the holder has no bound item.
 */
package com.solnoro.miaowu.ui.chat;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BaseViewHolder viewHolder;

    ItemClickListener(BaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.onItemClick(v, viewHolder.getAdapterPosition());
    }
}
