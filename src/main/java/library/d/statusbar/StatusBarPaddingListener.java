package library.d.statusbar;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import library.download.AppUtils;

final class StatusBarPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View target;
    boolean applied;

    StatusBarPaddingListener(View target) {
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        // Runs once. Later layouts return here, so the padding and the extra height are not added
        // again.
        if (applied) return;
        applied = true;
        int height = AppUtils.getStatusBarHeight();
        target.setPadding(0, height, 0, 0);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // A fixed height grows by the bar height, e.g. 48 + 24 = 72 px; wrap_content and
        // match_parent stay as they are.
        if (lp.height >= 0) lp.height += height;
        target.setLayoutParams(lp);
    }
}
