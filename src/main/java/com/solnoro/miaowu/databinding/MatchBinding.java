/*
 * Connects the activity_match layout to its root frame and one typed field for the top bar. bind
 * builds the binding only for a view tagged as that layout; the constructor fills the field from
 * mapBindings, tags the root and requests a first rebind. No data is bound, so a binding pass only
 * resets the dirty flag.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import im.liansheng.xyz.R;

/**
 * Binding for the activity_match layout: the top bar that is offset below the status bar; the
 * fragment container is looked up by id.
 */
public class MatchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds one entry, so mapBindings gives only the top bar a slot of its own.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout frameLayout;
    /**
     * The bar that callers shift below the status bar, cast to LinearLayout.
     */
    public final LinearLayout trackedView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tracked_view, 1);
    }

    public static MatchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag raises a RuntimeException.
        if ("layout/activity_match_0".equals(view.getTag())) {
            return new MatchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public MatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root frame at 0 and the top bar at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the tag that bind matched, so the root is not bound twice.
        this.frameLayout.setTag(null);
        this.trackedView = (LinearLayout) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind for the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings clears the flag.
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
            // Reset under the lock; nothing else follows, as the layout has no expressions.
            this.mDirtyFlags = 0;
        }
    }
}
