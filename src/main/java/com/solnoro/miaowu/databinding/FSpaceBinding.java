/*
 * Gives callers typed handles to a frame layout's recycler list and navigation bar once the
 * inflated tree's tag is checked and its views collected. The static id table sends each view id
 * to a slot in the array that mapBindings fills, with slot 0 as the root. The constructor casts
 * each slot to its field, then marks everything dirty so a binding pass is requested. Dirty flags
 * are read and written only under the instance lock, so hasPendingBindings and executeBindings see
 * one consistent value.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.solnoro.miaowu.ui.widgt.NavigationBar;

import im.liansheng.xyz.R;

public class FSpaceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indexes the constructor reads, e.g. R.id.navigation goes to
     * slot 2 and becomes the navigation field.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout frameLayout;
    public final NavigationBar navigation;
    public final RecyclerView recyclerview;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.recyclerview, 1);
        sViewsWithIds.put(R.id.navigation, 2);
    }

    public static FSpaceBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout, or with no tag at all, fails this check and gets
        // the exception below, which quotes the tag found.
        if ("layout/f_space_0".equals(view.getTag())) {
            return new FSpaceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public FSpaceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // An array of 3 holds the root at 0 plus the two id-mapped views at 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // The layout tag on the root is cleared here; setRootTag below then records this binding
        // on the root view.
        this.frameLayout.setTag(null);
        this.navigation = (NavigationBar) bindings[2];
        this.recyclerview = (RecyclerView) bindings[1];
        setRootTag(root);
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
            this.mDirtyFlags = 0;
        }
    }
}
