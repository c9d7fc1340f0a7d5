/*
 * Binds a pop-up menu, a vertical layout with update, post-photo and cancel text items, to three
 * typed fields after confirming the inflated view's layout tag. The static table assigns the three
 * ids to slots 1 to 3 of the array mapBindings returns, with the root at slot 0, and the
 * constructor casts each slot to its field. Construction ends with invalidateAll, and the dirty
 * flag that invalidateAll, hasPendingBindings and executeBindings share is touched only under the
 * instance lock.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

public class PopubMoreBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView cancel;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;
    public final TextView postPhoto;
    public final TextView updateResume;

    public static PopubMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's tag is accepted; any other value, null included, throws.
        if ("layout/popub_more_0".equals(view.getTag())) {
            return new PopubMoreBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.update_resume, 1);
        sViewsWithIds.put(R.id.post_photo, 2);
        // The id is spelled cancle and fills slot 3, which the constructor casts to the cancel
        // field.
        sViewsWithIds.put(R.id.cancle, 3);
    }

    public PopubMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, then update, post-photo and cancel at 1, 2 and 3.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.cancel = (TextView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.postPhoto = (TextView) bindings[2];
        this.updateResume = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 inside the lock and calls requestRebind after leaving it.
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
            // Nonzero means pending, so this is true from construction until executeBindings
            // zeroes the flag.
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
            // The flag is captured and zeroed together under the lock, so a concurrent
            // invalidateAll is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
