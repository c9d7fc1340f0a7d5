/*
 * Base for popup windows that show a list of items of type T. The view passed as anchorView
 * becomes the popup's content view through the PopupWindow constructor, and isWrapContent is
 * passed as its focusable flag. The constructor stores that view, its context and the list, then
 * hands any extra options to applyOptions. It then sets up dismissal on outside touches and calls
 * initViews, bindEvents and loadData in that order. Because this runs inside the base constructor,
 * subclass fields with initializers are only set after these hooks return.
 */
package com.solnoro.miaowu.ui.widgt;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

public abstract class BasePopupWindow<T> extends PopupWindow {

    protected View anchorView;
    protected Context context;
    protected List<T> dataList;

    public BasePopupWindow(View anchorView, int width, int height, boolean isWrapContent, List<T> dataList) {
        this(anchorView, width, height, isWrapContent, dataList, new Object[0]);
    }

    public BasePopupWindow(View anchorView, int width, int height, boolean isWrapContent, List<T> dataList, Object... options) {
        super(anchorView, width, height, isWrapContent);
        this.anchorView = anchorView;
        this.context = anchorView.getContext();
        // A null list leaves dataList null, and every subclass hook then sees null.
        if (dataList != null) {
            this.dataList = dataList;
        }
        if (options != null && options.length > 0) {
            applyOptions(options);
        }
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        // ACTION_OUTSIDE touches go to OutsideTouchListener, which dismisses this window.
        setTouchInterceptor(new OutsideTouchListener(this));
        initViews();
        bindEvents();
        loadData();
    }

    /**
     * Searches the content view, which is the view passed as anchorView. Returns null when no
     * child has the id.
     */
    public View findView(final int id) {
        return anchorView.findViewById(id);
    }

    protected abstract void applyOptions(Object... options);

    public abstract void initViews();

    public abstract void bindEvents();

    public abstract void loadData();

}
