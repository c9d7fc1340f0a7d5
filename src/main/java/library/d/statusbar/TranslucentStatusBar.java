/*
 * Emulates a colored status bar on API 19 and 20: it sets the translucent status flag, inserts a
 * plain View of bar height as the decor's first child and moves the content's first child down by
 * that height. Tags hold the state: a decor tag of 0 means the bar view exists and content is
 * shifted, 2 means setTranslucent undid the shift, and a content tag of 0 marks a margin in place.
 */
package library.d.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class TranslucentStatusBar {
    private static int getStatusBarHeight(Context context) {
        // Reads the platform status_bar_height dimension; if it is missing the height is 0, so no
        // shift or visible bar results.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelOffset(id) : 0;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decorView = (ViewGroup) window.getDecorView();

        ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
        View contentChild = content.getChildAt(0);

        // An Integer decor tag means the bar view already sits at child 0, so only its color is
        // changed.
        if (decorView.getTag() != null && decorView.getTag() instanceof Integer) {
            View statusView = decorView.getChildAt(0);
            if(statusView != null) statusView.setBackgroundColor(color);
            if(contentChild != null) ViewCompat.setFitsSystemWindows(contentChild, false);

            // Tag 2 re-adds the margin and returns to state 0; with tag 0 the margin is already
            // there.
            if (((Integer) decorView.getTag()) != 0) {
                applyTopMargin(contentChild, getStatusBarHeight(activity));
                decorView.setTag(0);
                return;
            }
        } else {
            int statusBarHeight = getStatusBarHeight(activity);
            if (contentChild != null) {
                ViewCompat.setFitsSystemWindows(contentChild, false);
                applyTopMargin(contentChild, statusBarHeight);
            }
            View statusBarView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setBackgroundColor(color);
            decorView.addView(statusBarView, 0);
            decorView.setTag(0);
        }
    }

    private static void applyTopMargin(View view, int px) {
        // Proceeds only for a view whose tag is null or a nonzero Integer: tag 2 from
        // restoreTopMargin allows re-adding, tag 0 blocks a second addition. The cast requires
        // FrameLayout params.
        if (view == null || (view.getTag() != null && (!(view.getTag() instanceof Integer) || (((Integer) view.getTag()) == 0))))
            return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.topMargin += px;
        view.setLayoutParams(lp);
        view.setTag(0);
    }

    private static void restoreTopMargin(View view, int px, int tag) {
        if (view != null && view.getTag() != null && view.getTag() instanceof Integer && ((Integer) view.getTag()) == 0) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin -= px;
            view.setLayoutParams(lp);
            view.setTag(tag);
        }
    }

    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View contentChild = content.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        if(contentChild != null) ViewCompat.setFitsSystemWindows(contentChild, false);
        // Proceeds only when the decor tag is an Integer other than 2, such as the 0 left by
        // setStatusBarColor; otherwise only the flag and fitsSystemWindows are set.
        if (decorView.getTag() == null || !(decorView.getTag() instanceof Integer) || (((Integer) decorView.getTag()) == 2))
            return;
        restoreTopMargin(contentChild, statusBarHeight, 2);

        View contentChild2 = content.getChildAt(0);

        if(contentChild2 != null) ViewCompat.setFitsSystemWindows(contentChild2, false);
        decorView.setTag(2);
    }
}
