/*
 * Base RecyclerView holder that sends whole-row clicks through ItemClickListener to onItemClick
 * with the adapter position; subclasses implement bind.
 */
package com.solnoro.miaowu.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    /**
     * Simple name of the runtime subclass.
     */
    protected final String tagName;

    protected BaseViewHolder(final View itemView) {
        super(itemView);
        tagName = getClass().getSimpleName();
        itemView.setOnClickListener(new ItemClickListener(this));
    }

    public abstract void bind(T data, int position);

    protected void onItemClick(View item, int position) {

    }
}
