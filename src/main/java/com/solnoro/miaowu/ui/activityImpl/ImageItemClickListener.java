package com.solnoro.miaowu.ui.activityImpl;

import android.view.View;

import com.solnoro.miaowu.ui.widgt.ImageDirectory;

/**
 * Binds one grid cell to its image path and adapter position, fixed when the cell is bound.
 */
class ImageItemClickListener implements View.OnClickListener {

    final SelectPictureActivity.PictureViewHolder holder;
    final ImageDirectory.ImageItem item;
    final int position;

    ImageItemClickListener(SelectPictureActivity.PictureViewHolder holder, ImageDirectory.ImageItem item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes both the path and the position so the holder can update its one cell.
        holder.onItemClick(item.path, position);
    }
}
