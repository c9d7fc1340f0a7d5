/*
 * Builds and shows a full-width bottom popup menu over an activity, and dims the rest of the
 * window while the popup is open. show inflates popub_more and wires its three entries to listener
 * classes in this package. It also sets DismissListener, which restores the window through
 * setWindowAlpha once the popup is dismissed. The resume and post-photo entries dismiss the popup
 * themselves after acting, so both paths end in that restore.
 */
package com.solnoro.miaowu.helper;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import im.liansheng.xyz.R;

import library.download.AppUtils;

public class PopupMenuHelper {

    /**
     * Receives the id of the chosen entry; the post-photo entry reports 2. The callback may be
     * null, and then that entry only closes the popup.
     */
    public interface PopupMenuCallback {
        public void onItemSelected(int menuId);
    }

    public static PopupWindow show(View anchor, Activity activity, PopupMenuCallback listener) {
        PopupWindow popupWindow;
        View more = AppUtils.inflateView(R.layout.popub_more);
        // Passing true as the last argument makes the popup focusable. Width matches the parent
        // and height wraps the inflated content.
        popupWindow = new PopupWindow(more, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Integer.toHexString gives 11ffffff, so the background is white with alpha 0x11, almost
        // transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + Integer.toHexString(0x11FFFFFF))));
        popupWindow.setAnimationStyle(R.style.popup_window_style);
        more.findViewById(R.id.cancle).setOnClickListener(new CancelClickListener());
        more.findViewById(R.id.update_resume).setOnClickListener(new ResumeClickListener(activity, popupWindow));
        more.findViewById(R.id.post_photo).setOnClickListener(new PostPhotoClickListener(listener, popupWindow));
        popupWindow.setOnDismissListener(new DismissListener(activity));
        // The dim is applied before showing and undone only by DismissListener, so a popup
        // returned here must be dismissed or the window stays at 0.7.
        setWindowAlpha(activity, 0.7f);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        return popupWindow;
    }


    /**
     * Changes the alpha of the whole activity window through its layout attributes; the attributes
     * must be written back with setAttributes to take effect.
     */
    static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

}
