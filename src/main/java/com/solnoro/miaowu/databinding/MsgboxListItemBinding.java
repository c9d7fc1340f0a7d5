/*
 * Binds a message list row to thirteen typed view fields: avatar, unread count, nickname, like
 * icon and text, time, style icon, a tag view, state text, content and their containing layouts.
 * bind accepts only a view whose tag names this layout; the static table then places each of the
 * thirteen ids in slots 1 through 13 of the array mapBindings fills, with the root frame at slot
 * 0. The constructor casts every slot to its field, clears the root's layout tag, attaches the
 * binding with setRootTag and marks everything dirty. One dirty flag, guarded by the instance
 * lock, links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.solnoro.miaowu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.liansheng.xyz.R;

public class MsgboxListItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView content;
    public final ImageView icon;
    public final ImageView iconLike;
    public final RelativeLayout left;
    public final TextView likeText;
    public final TextView nickname;
    public final RelativeLayout relative;
    private final FrameLayout rootFrame;
    private long mDirtyFlags = -1;
    public final TextView stateText;
    public final ImageView styleIcon;
    /**
     * Typed as a plain View, so callers get only View methods on it without a cast.
     */
    public final View tag;
    public final TextView time;
    public final LinearLayout top;
    public final TextView unreadMsgNum;

    public static MsgboxListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A different or null tag throws the exception below.
        if ("layout/msgbox_list_item_0".equals(view.getTag())) {
            return new MsgboxListItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds.put(R.id.left, 1);
        // Several ids carry a msg_list prefix while their fields do not; for instance
        // R.id.msg_list_item_icon fills slot 2, which becomes the icon field.
        sViewsWithIds.put(R.id.msg_list_item_icon, 2);
        sViewsWithIds.put(R.id.msg_list_unread_msg_num, 3);
        sViewsWithIds.put(R.id.msg_list_relative, 4);
        sViewsWithIds.put(R.id.top, 5);
        sViewsWithIds.put(R.id.msg_list_item_nickname, 6);
        sViewsWithIds.put(R.id.msg_list_item_icon_like, 7);
        sViewsWithIds.put(R.id.msg_list_item_like_text, 8);
        sViewsWithIds.put(R.id.msg_list_item_time, 9);
        sViewsWithIds.put(R.id.style_icon, 10);
        sViewsWithIds.put(R.id.tag, 11);
        sViewsWithIds.put(R.id.state_text, 12);
        sViewsWithIds.put(R.id.msg_list_item_content, 13);
    }

    public MsgboxListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots hold the root at 0 and the thirteen mapped ids at 1 to 13; the count must
        // grow with the table.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.left = (RelativeLayout) bindings[1];
        this.rootFrame = (FrameLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.rootFrame.setTag(null);
        this.content = (TextView) bindings[13];
        this.icon = (ImageView) bindings[2];
        this.iconLike = (ImageView) bindings[7];
        this.likeText = (TextView) bindings[8];
        this.nickname = (TextView) bindings[6];
        this.time = (TextView) bindings[9];
        this.relative = (RelativeLayout) bindings[4];
        this.unreadMsgNum = (TextView) bindings[3];
        this.stateText = (TextView) bindings[12];
        this.styleIcon = (ImageView) bindings[10];
        // Slot 11 comes from R.id.tag and is cast only to View, matching the field type.
        this.tag = (View) bindings[11];
        this.top = (LinearLayout) bindings[5];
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
            // Returns true for any nonzero flag, including the initial -1.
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
            // Read and reset share one locked block, so an invalidation that arrives later is kept
            // for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
