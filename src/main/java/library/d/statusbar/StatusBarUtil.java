/*
 * Entry points that pick a status bar strategy by API level: 21 and up goes to LollipopStatusBar,
 * 19 and 20 to TranslucentStatusBar, and older releases are left untouched. The two offset methods
 * instead register a layout listener that shifts a view down by the bar height once the view has
 * been laid out.
 */
package library.d.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBar.setStatusBarColor(activity, color);
        } else if (Build.VERSION.SDK_INT >= 19) {
            TranslucentStatusBar.setStatusBarColor(activity, color);
        }
    }

    public static void setLightStatusBar(Activity activity, boolean lightMode) {
        if (Build.VERSION.SDK_INT >= 21) {
            LollipopStatusBar.setLightStatusBar(activity, lightMode);
        } else if (Build.VERSION.SDK_INT >= 19) {
            TranslucentStatusBar.setTranslucent(activity);
        }
    }

    /**
     * 设置Activity透明状态栏
     */
    public static void setTranslucent(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /**
     * 为状态栏设置padding值，状态栏高度为view设置topPadding，高度+topPadding
     * 启用透明状态栏并且需要根据状态栏高度调整view对应的高度
     */
    public static void applyPaddingOffset(View view) {
        // Same lower bound as setStatusBarColor; each call registers a separate listener.
        if (Build.VERSION.SDK_INT < 19) return;
        if(view == null) return;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new StatusBarPaddingListener(view));
    }

    /**
     * 为状态栏设置margin值，状态栏高度为view设置topMargin，topMargin+状态栏高度
     */
    public static void applyMarginOffset(View view, boolean slink) {
        if (Build.VERSION.SDK_INT < 19) return;
        if(view == null) return;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new StatusBarMarginListener(view));
    }
}
