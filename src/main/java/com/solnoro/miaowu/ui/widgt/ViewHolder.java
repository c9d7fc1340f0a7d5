/*
 * Row holder for list adapters. Each inflated row keeps its holder in its tag, and the holder
 * caches child views by id so later binds skip findViewById. get either inflates a new row or
 * takes the holder back from a recycled one and updates its position. The setters find a child
 * through the cache, fill it and return the holder so calls can be chained.
 */
package com.solnoro.miaowu.ui.widgt;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import library.download.ImageLoaderUtils;

public class ViewHolder {

    private final SparseArray<View> views;
    private View convertView;
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray<>();
        // attachToRoot is false: the parent only supplies layout params, and the list view adds
        // the row itself.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get reads this tag back from recycled rows, so each convertView passed to get must have
        // been made here.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The cached child views are kept, since they belong to this same recycled row.
            holder.position = position;
        }
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public <T extends View> T findView(int vid) {
        View view = views.get(vid);
        if (view == null) {
            view = convertView.findViewById(vid);
            // A missing id caches null, so the lookup repeats on the next call for that id.
            views.put(vid, view);
        }
        // Unchecked cast to the caller's type. A wrong view type fails with ClassCastException at
        // the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText(int vid, String text) {
        TextView tv = findView(vid);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImage(int vid, String path) {
        ImageView imageView = findView(vid);
        // Loading and display of the image at path are left to ImageLoaderUtils.
        ImageLoaderUtils.displayImage(imageView, path);
        return this;
    }
}
