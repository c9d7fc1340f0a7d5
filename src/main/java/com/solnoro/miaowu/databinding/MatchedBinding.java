/*
 * Connects the f_matched layout to typed fields for its countdown text, like button and action
 * grid. bind accepts only a view tagged as f_matched; the constructor reads slots from mapBindings
 * according to the static id map and then asks for a first binding pass. With no layout variables,
 * executeBindings only clears the dirty flag.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

/**
 * Binding for the f_matched layout: countdown text, like button and the grid of call actions.
 */
public class MatchedBinding extends ViewDataBinding {
    /**
     * Null since the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final TextView timeText;
    public final ImageView likeButton;
    /**
     * A GridView, so its cells come from an adapter set elsewhere, not from this binding.
     */
    public final GridView actionGrid;
    private long mDirtyFlags = -1;

    static {
        // The slot numbers 1 to 3 here are the ones the constructor casts; changing one means
        // changing both.
        sViewsWithIds.put(R.id.time_text, 1);
        sViewsWithIds.put(R.id.like_button, 2);
        sViewsWithIds.put(R.id.action_grid, 3);
    }

    public static MatchedBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag ties the view to f_matched; a mismatch raises a RuntimeException.
        if ("layout/f_matched_0".equals(view.getTag())) {
            return new MatchedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public MatchedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root layout at 0 plus three id views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[1];
        this.likeButton = (ImageView) bindings[2];
        this.actionGrid = (GridView) bindings[3];
        setRootTag(root);
        // Marks all bindings dirty so a pass is queued right after construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues the pass rather than running it inline.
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clears the flag; no view value is set, as nothing is bound.
            this.mDirtyFlags = 0;
        }
    }
}
