/*
 * Binds an empty-state list item, a layout holding a camera image and a date label, to typed
 * fields once the inflated view's tag matches the empty item layout. The static table assigns the
 * camera id to slot 1 and the date id to slot 2, and the constructor reads those slots from the
 * array that mapBindings returns, with the root at slot 0. The dirty flag starts at -1, is set to
 * 1 by the constructor's invalidateAll, and is cleared by executeBindings, each step under the
 * instance lock.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

public class ItemSpaceEmptyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView camera;
    public final TextView date;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.camera, 1);
        sViewsWithIds.put(R.id.date, 2);
    }

    public static ItemSpaceEmptyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or null tag throws, so only views from this exact layout are accepted.
        if ("layout/item_space_empty_0".equals(view.getTag())) {
            return new ItemSpaceEmptyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ItemSpaceEmptyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots cover the root and the camera and date views.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.camera = (ImageView) bindings[1];
        this.date = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is removed before setRootTag records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 under the lock, then asks requestRebind for a pass; the request happens
     * outside the lock.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true whenever the flag is nonzero, whether that is 1 or the initial -1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flag together under the lock, so no invalidation is lost between
        // the read and the reset.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
