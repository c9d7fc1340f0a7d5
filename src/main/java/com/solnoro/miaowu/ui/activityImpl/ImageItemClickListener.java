package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import com.solnoro.miaowu.ui.widgt.ImageDirectory;

/**
 * Binds one grid cell to its image path and adapter position, fixed when the cell is bound.
 */
class ImageItemClickListener implements View.OnClickListener {

    final SelectPictureActivity.PictureViewHolder adapter;
    final ImageDirectory.ImageItem item;
    final int position;

    ImageItemClickListener(SelectPictureActivity.PictureViewHolder adapter, ImageDirectory.ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes both the path and the position so the adapter can update that one cell.
        adapter.onItemClick(item.path, position);
    }
}
