/*
 * Binds a profile header, a relative layout with an edit icon, user image, username, sign text and
 * a voice panel holding a voice icon, to six typed fields. bind checks the inflated view's layout
 * tag before constructing; the static table then sends each of the six ids to slots 1 through 6 of
 * the array mapBindings fills, with the root at slot 0. The constructor casts every slot to its
 * field and calls invalidateAll, so a new header always has a rebind requested. invalidateAll,
 * hasPendingBindings and executeBindings share one dirty flag and touch it only under the instance
 * lock.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

public class ItemSpaceHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView edit;
    /**
     * Starts at -1 but the constructor's invalidateAll sets it to 1 before the constructor
     * returns.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;
    public final TextView sign;
    public final ImageView spaceUser;
    public final TextView username;
    public final FrameLayout voicePanel;
    public final ImageView voiceSign;

    public static ItemSpaceHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is bound; any other or null tag throws.
        if ("layout/item_space_header_0".equals(view.getTag())) {
            return new ItemSpaceHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot order follows this table, e.g. R.id.sign is slot 6 even though its field is
        // declared earlier; the constructor's casts must use these same numbers.
        sViewsWithIds.put(R.id.edit, 1);
        sViewsWithIds.put(R.id.space_user, 2);
        sViewsWithIds.put(R.id.username, 3);
        sViewsWithIds.put(R.id.voice_panel, 4);
        sViewsWithIds.put(R.id.voice_sign, 5);
        sViewsWithIds.put(R.id.sign, 6);
    }

    public ItemSpaceHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root plus six mapped views, indexes 0 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.edit = (ImageView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's layout tag makes room for setRootTag to record this binding on the
        // root.
        this.rootLayout.setTag(null);
        this.sign = (TextView) bindings[6];
        this.spaceUser = (ImageView) bindings[2];
        this.username = (TextView) bindings[3];
        this.voicePanel = (FrameLayout) bindings[4];
        this.voiceSign = (ImageView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and then triggers requestRebind().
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
            // Any nonzero value, 1 after invalidateAll or the initial -1, reports pending work.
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
            // Taking the value and zeroing it under the same lock means an invalidateAll that
            // follows sets the flag back to 1 for another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
