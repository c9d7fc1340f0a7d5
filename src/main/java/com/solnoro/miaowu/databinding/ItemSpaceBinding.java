/*
 * Binds one list item, a vertical layout with a date label and a scroll grid, to typed fields
 * after checking the inflated view's layout tag. mapBindings fills a three-slot array using the
 * static id table, and the constructor casts slot 0 to the root layout and slots 1 and 2 to the
 * two child views. Construction ends with invalidateAll, so each new binding starts with a rebind
 * pending. The dirty flag is shared between invalidateAll, hasPendingBindings and executeBindings
 * and is touched only under the instance lock.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnoro.miaowu.ui.widgt.ScrollGridView;

import im.liansheng.xyz.R;

public class ItemSpaceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.date to slot 1 and R.id.gridview to slot 2; changing a number here means changing
     * the matching cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView date;
    public final ScrollGridView gridview;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.gridview, 2);
    }

    public static ItemSpaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws instead of producing a binding.
        if ("layout/item_space_0".equals(view.getTag())) {
            return new ItemSpaceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ItemSpaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Length 3 is the root plus the two mapped ids; a larger id table needs a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.gridview = (ScrollGridView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flags to 1 marks everything dirty; requestRebind() then schedules the pass.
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
            // Any nonzero value counts as pending, including the initial -1 before the
            // constructor's invalidateAll replaces it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing happen in one locked step, so an invalidateAll arriving afterwards
        // leaves the flag at 1 for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
