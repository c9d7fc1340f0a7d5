/*
 * Layout listener that pushes a view down by the status bar height, adding it to the top margin on
 * the first global layout pass only; the applied flag stops later passes from adding it again.
 */
package library.d.statusbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import library.download.AppUtils;

final class StatusBarMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View target;
    boolean applied;

    StatusBarMarginListener(View target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        if (applied) return;
        applied = true;
        int height = AppUtils.getStatusBarHeight();
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        lp.topMargin += height;
        target.setLayoutParams(lp);
    }
}
