/*
 * Static helpers take the application-wide Context from BaseApplication.getInstance and derive
 * resources, screen metrics, inflaters and one shared main-looper Handler from it. Posting,
 * delayed posting and background toasts all go through getMainHandler, so work started on other
 * threads runs on the main thread. There are two thread checks: isMainThread compares thread ids
 * with the id BaseApplication records, and isMainLooper compares loopers. showToast shows the
 * toast directly on the main looper and otherwise posts a ToastRunnable; showToastWithDismiss also
 * schedules a DismissRunnable 500 ms later.
 */
package library.download;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import library.manager.BaseApplication;

/**
 * 一些跟App相关的工具方法
 */
public class AppUtils {
    public static Context getContext(){
        return BaseApplication.getInstance();
    }
    public static ContentResolver getContentResolver(){
        return getContext().getContentResolver();
    }
    //获取状态栏高度
    public static int getStatusBarHeight()
    {
        Resources resources = getResources();
        // A failed lookup gives identifier 0, and getDimensionPixelSize then throws rather than
        // returning 0.
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
    public static int getScreenWidth()
    {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight()
    {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }
    public static long getMainThreadId() {
        return BaseApplication.getMainThreadId();
    }
    public static int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which becomes 8, and 10 dp gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Created on the first getMainHandler call and reused for every later post and postDelayed.
     */
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        Context context = getContext();
        Looper mainLooper = context.getMainLooper();
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        return getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static boolean post(final Runnable runnable) {
        return getMainHandler().post(runnable);
    }

    /**
     * With no parent, the root element's layout_* attributes have no parent to build layout params
     * from, so they are not applied to the returned view.
     */
    public static View inflateView(int resId) {
        return LayoutInflater.from(getContext()).inflate(resId, null);
    }

    /**
     * The parent supplies layout params, but attachToRoot is false, so adding the view to a parent
     * is left to the caller.
     */
    public static View inflateView(int resId, ViewGroup viewGroup) {
        return LayoutInflater.from(getContext()).inflate(resId,viewGroup,false);
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResources().getColorStateList(resId);
    }

    public static boolean isMainThread() {
        return android.os.Process.myTid() == AppUtils.getMainThreadId();
    }

    /**
     * On the main thread the runnable runs synchronously and finishes before this returns; on any
     * other thread it is queued and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()){
            runnable.run();
        }else {
            post(runnable);
        }
    }

    public static boolean isMainLooper() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Calls from a thread without the main looper are moved onto the main handler, so the toast is
     * created and shown on the main thread.
     */
    public static void showToast(final String message) {
        if (isMainLooper()){
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }else {
            post(new ToastRunnable(message));
        }
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    /**
     * The listener is not tied to when the toast actually goes away; DismissRunnable runs it after
     * a fixed 500 ms delay. A null listener schedules nothing.
     */
    public static void showToastWithDismiss(String toast, final DialogInterface
            .OnDismissListener dismissListener) {
        showToast(toast);
        if (dismissListener != null) {
            postDelayed( new DismissRunnable(dismissListener), 500);
        }
    }
    public static void showNotice(String toast) {
        showToast(toast);
    }


}
