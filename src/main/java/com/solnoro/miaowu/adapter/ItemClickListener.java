/*
 * Forwards a click on an item row to the adapter's onItemClick with the data index, subtracting
 * one from the holder's position when a header occupies row 0.
 */
package com.solnoro.miaowu.adapter;

import android.view.View;

import com.solnoro.miaowu.ui.chat.BaseViewHolder;

class ItemClickListener implements View.OnClickListener {
    final BaseViewHolder holder;
    final BaseRecyclerAdapter adapter;
    ItemClickListener(BaseRecyclerAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = adapter.getHeaderHolder() == null ? holder.getPosition() : holder.getPosition() - 1;
        adapter.onItemClick(view, position);
    }
}
