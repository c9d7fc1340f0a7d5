/*
 * Binds the other party's empty-state item, a layout with only a date label, to a typed field
 * after checking the inflated view's tag. Because just one id is mapped, mapBindings fills a
 * two-slot array: slot 0 is the root layout and slot 1 the date view. The constructor finishes
 * with invalidateAll, and the shared dirty flag is guarded by the instance lock in every method
 * that reads or writes it.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

public class ItemSpaceEmptyHerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView date;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The only mapped id; its slot 1 is the index the constructor casts to TextView.
        sViewsWithIds.put(R.id.date, 1);
    }

    public static ItemSpaceEmptyHerBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must equal this layout's tag exactly; anything else, null included, throws
        // below.
        if ("layout/item_space_empty_her_0".equals(view.getTag())) {
            return new ItemSpaceEmptyHerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public ItemSpaceEmptyHerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 2 fits the root plus the single date view; adding an id here needs the count
        // raised to match.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared so that setRootTag can attach this binding to the root
        // instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flags become 1 and requestRebind() requests a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nonzero means pending, so the value 1 set by invalidateAll reports true until
        // executeBindings resets it.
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
        // The flag is read and set to 0 in one locked block, so a concurrent invalidateAll either
        // precedes the reset or survives it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
