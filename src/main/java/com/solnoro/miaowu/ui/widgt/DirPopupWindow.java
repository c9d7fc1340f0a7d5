/*
 * Popup that lists image directories and reports which one the user picks. initViews finds the
 * list view, builds a DirAdapter on dataList and attaches it; bindEvents then adds a
 * DirItemClickListener. The adapter keeps track of one selected directory, shown by a checkbox on
 * each row. Every tap, including a tap on the directory already selected, reaches the
 * DirSelectListener set on the popup.
 */
package com.solnoro.miaowu.ui.widgt;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import im.liansheng.xyz.R;

import java.util.List;

public class DirPopupWindow extends BasePopupWindow<ImageDirectory> {

    private ListView dirList;
    /**
     * Read directly by DirItemClickListener. When it is null, a tap only moves the selection.
     */
    DirSelectListener selectListener;
    DirAdapter adapter;

    public DirPopupWindow(int width, int height, List<ImageDirectory> dataList, View anchorView) {
        super(anchorView, width, height,true,dataList);
    }

    @Override
    public void initViews() {
        setAnimationStyle(R.style.anim_popup_dir);
        // The list must be inside the view passed as anchorView, because findView searches only
        // there.
        dirList = (ListView) findView(R.id.id_list_dir);
        // context and dataList were already set by the base constructor when this hook runs.
        adapter = new DirAdapter(context, dataList, R.layout.list_dir_item);
        dirList.setAdapter(adapter);
    }

    @Override
    protected void applyOptions(Object... options) {

    }


    public void setSelectListener(DirSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void bindEvents() {
        dirList.setOnItemClickListener(new DirItemClickListener(this));
    }

    /**
     * Does nothing here; the directories come only from the list given to the constructor.
     */
    @Override
    public void loadData() {

    }

    /**
     * 相册列表选中事件的监听器
     */
    public interface DirSelectListener {
        public void onDirSelected(ImageDirectory dir);
    }

    class DirAdapter extends ListBaseAdapter<ImageDirectory> {
        public DirAdapter(Context context, List<ImageDirectory> items, int layoutId) {
            super(context, items, layoutId);
            if(items != null){
                // Throws on an empty list. The first directory starts out selected.
                selectedDir = items.get(0);
                selectedDir.setSelected(true);
            }
        }

        @Override
        public void convert(ViewHolder holder, ImageDirectory item, int position) {
            holder.setText(R.id.id_dir_item_name, item.getName());
            // The first image is the row thumbnail, so each directory shown needs at least one
            // image.
            holder.setImage(R.id.id_dir_item_image, item.images.get(0).path);
            // Appends a suffix to the count, e.g. 3 images gives "3张".
            holder.setText(R.id.id_dir_item_count, item.getImageCount() + "张");
            ((CheckBox)holder.findView(R.id.list_dir_state)).setChecked(item.isSelected());
        }

        /**
         * The one directory whose selected flag is true. The constructor sets it to the first item
         * and select moves it.
         */
        public ImageDirectory selectedDir;

        /**
         * Compares by reference. For a different directory it clears the old flag, sets the new
         * one and redraws the rows. Selecting the current directory again changes nothing and does
         * not redraw.
         */
        public void select(ImageDirectory dir) {
            if (dir != selectedDir) {
                if (selectedDir != null) {
                    selectedDir.setSelected(false);
                }
                dir.setSelected(true);
                selectedDir = dir;
                notifyDataSetChanged();
            }
        }
    }
}
