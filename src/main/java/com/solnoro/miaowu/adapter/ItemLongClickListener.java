/*
 * Forwards a long click on an item row to the adapter's onItemLongClick with the data index,
 * subtracting one when a header occupies row 0. It returns that result as whether the click was
 * consumed.
 */
package com.solnoro.miaowu.adapter;

import android.view.View;

import com.solnoro.miaowu.ui.chat.BaseViewHolder;

class ItemLongClickListener implements View.OnLongClickListener {
    final BaseViewHolder holder;
    final BaseRecyclerAdapter adapter;
    ItemLongClickListener(BaseRecyclerAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = adapter.getHeaderHolder() == null ? holder.getPosition() : holder.getPosition() - 1;
        return adapter.onItemLongClick(view, position);
    }
}
