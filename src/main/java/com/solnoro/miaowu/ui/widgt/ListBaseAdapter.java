/*
 * Base list adapter over a List of T that leaves row binding to subclasses. getView calls
 * ViewHolder.get, which reuses the recycled row when the list supplies one and otherwise inflates
 * layoutId. It then calls convert with the holder, the item and its position.
 */
package com.solnoro.miaowu.ui.widgt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Stored as given, not copied. Callers that change it must call notifyDataSetChanged so the
     * list redraws.
     */
    protected List<T> items;
    protected final int layoutId;

    public ListBaseAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null items list throws here when the list view asks for the count.
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = getViewHolder(position, convertView, parent);
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item, int position);

    private ViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent, layoutId, position);
    }
}
