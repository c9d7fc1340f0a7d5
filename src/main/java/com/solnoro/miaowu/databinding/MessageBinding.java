/*
 * Connects the conversation_fragment layout to typed fields for its header text and list. bind
 * checks the layout tag and builds the binding; the constructor fills the fields from mapBindings
 * by the static id map, then queues a first pass. No variables are declared, so a pass only clears
 * the dirty flag.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import im.liansheng.xyz.R;

/**
 * Binding for the conversation_fragment layout: the title bar and the inbox list; the empty view
 * is looked up by id.
 */
public class MessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps header to slot 1 and list_view to slot 2 for mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final TextView header;
    /**
     * Takes its rows from an adapter set elsewhere; this binding fills no items.
     */
    public final ListView listView;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.list_view, 2);
    }

    public static MessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the conversation_fragment tag passes; any other throws a RuntimeException.
        if ("layout/conversation_fragment_0".equals(view.getTag())) {
            return new MessageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public MessageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root layout at 0 plus the header and the list.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the tag bind matched, so the root is not bound again.
        this.rootLayout.setTag(null);
        this.header = (TextView) bindings[1];
        this.listView = (ListView) bindings[2];
        setRootTag(root);
        // Leaves the flag at 1, so hasPendingBindings reports true until the pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The pass runs later, not inside this call.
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
            // Cleared under the lock; there is nothing to apply.
            this.mDirtyFlags = 0;
        }
    }
}
