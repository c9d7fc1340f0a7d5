/*
 * Connects the activity_complete_user_info layout to typed fields for its portrait, gender group,
 * birthday text and submit button. bind checks the layout tag and builds the binding; the
 * constructor uses mapBindings to fill a slot array by the id map set up in the static block, and
 * then schedules a first binding pass. The layout declares no variables, so executeBindings only
 * clears the dirty flag.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import im.liansheng.xyz.R;

/**
 * Binding for the activity_complete_user_info layout: portrait, gender choice, birthday text and
 * the submit button.
 */
public class CompleteUserInfoBinding extends ViewDataBinding {
    /**
     * Null because this layout has no include tags to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final ImageView portrait;
    public final RadioGroup genderGroup;
    public final TextView birthdayText;
    public final TextView submitButton;
    /**
     * Starts with all bits set; the constructor's call to invalidateAll replaces this with 1.
     */
    private long mDirtyFlags = -1;

    static {
        // Slot numbers here must match the indexes read in the constructor, or a cast there fails.
        sViewsWithIds.put(R.id.portrait, 1);
        sViewsWithIds.put(R.id.gender_group, 2);
        sViewsWithIds.put(R.id.birthday_text, 3);
        sViewsWithIds.put(R.id.submit_button, 4);
    }

    public static CompleteUserInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The layout's root carries this tag; a view from another layout causes a RuntimeException
        // instead of a wrong binding.
        if ("layout/activity_complete_user_info_0".equals(view.getTag())) {
            return new CompleteUserInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public CompleteUserInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four id views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tag on the root so the tag check does not match this view again.
        this.rootLayout.setTag(null);
        this.portrait = (ImageView) bindings[1];
        this.genderGroup = (RadioGroup) bindings[2];
        this.birthdayText = (TextView) bindings[3];
        this.submitButton = (TextView) bindings[4];
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so the first pass runs on the next frame.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough, since the layout has no variables to track apart.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a binding pass is still waiting.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; with no expressions in the layout, nothing is
        // applied to the views.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
