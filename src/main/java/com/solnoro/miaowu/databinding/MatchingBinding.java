/*
 * Connects the f_matching layout to a typed field for its web view. bind checks the root's layout
 * tag, the constructor casts the slot that mapBindings fills, tags the root and requests a first
 * pass. Binding passes only reset the dirty flag, since the layout binds no data.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import im.liansheng.xyz.R;

/**
 * Binding for the f_matching layout: the web view that shows the searching page.
 */
public class MatchingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * One id entry, which places the web view in slot 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout frameLayout;
    /**
     * Exposed so callers can load the page and set up the web view themselves.
     */
    public final WebView webView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public static MatchingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout raises a RuntimeException.
        if ("layout/f_matching_0".equals(view.getTag())) {
            return new MatchingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public MatchingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root frame at 0 and the web view at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        // The cast fails if the layout's web_view is not a WebView.
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        // Sets the flag to 1 and queues the first pass.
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
                // True until the queued pass has run.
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
            // Resetting the flag is all the pass does.
            this.mDirtyFlags = 0;
        }
    }
}
