/*
 * Connects the f_home layout to typed fields for its start view and guide text. bind accepts only
 * a view tagged as that layout; the constructor fills the fields from mapBindings, tags the root
 * and asks for a first rebind. Since the layout has no variables, a binding pass does nothing but
 * reset the dirty flag.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

/**
 * Binding for the f_home layout: the start button and the guide text under it.
 */
public class HomeBinding extends ViewDataBinding {
    /**
     * No included layouts, so nothing extra is resolved.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    /**
     * Typed as a plain View, so the layout may use any widget class for the start button.
     */
    public final View start;
    public final TextView guideText;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 and 2 here are the indexes the constructor casts.
        sViewsWithIds.put(R.id.start, 1);
        sViewsWithIds.put(R.id.guide_text, 2);
    }

    public static HomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as f_home passes; any other tag raises a RuntimeException.
        if ("layout/f_home_0".equals(view.getTag())) {
            return new HomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then start and guide text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.start = (View) bindings[1];
        this.guideText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, as no bound values exist.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
