/*
 * Connects the activity_main layout to typed fields for its view pager, tab layout and tab
 * indicator. bind checks the root's layout tag before building the binding, and the constructor
 * casts the slots that mapBindings fills according to the static id map. invalidateAll and
 * executeBindings only set and clear a single dirty flag, because the layout binds no data.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import im.liansheng.xyz.R;

import indicator.TabIndicator;

/**
 * Binding for the activity_main layout: the page pager, the tab bar over its bottom and the
 * indicator line above the tabs.
 */
public class MainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds the id-to-slot pairs that mapBindings uses to place views in its array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout frameLayout;
    public final ViewPager viewPager;
    public final TabLayout tabLayout;
    /**
     * Uses the TabIndicator class from the indicator package; the cast fails if the layout puts
     * another class under this id.
     */
    public final TabIndicator tabIndicator;
    private long mDirtyFlags = -1;

    static {
        // Slot 1 holds the pager, 2 the tabs and 3 the indicator, matching the constructor's
        // casts.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.tab_indicator, 3);
    }

    public static MainBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched tag means the view was not inflated from activity_main, and a
        // RuntimeException is raised.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new MainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root frame at 0 plus the three id views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (FrameLayout) bindings[0];
        // Removing the tag keeps the root from being taken as unbound.
        this.frameLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        this.tabLayout = (TabLayout) bindings[2];
        this.tabIndicator = (TabIndicator) bindings[3];
        setRootTag(root);
        // Leaves one pending pass so hasPendingBindings reports true until it runs.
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
            // Nonzero means invalidateAll ran after the last pass.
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
