/*
 * Base activity that colors the status bar after each setContentView(int), drives an analytics
 * tracker from the lifecycle, and wraps fragment adding, activity launching and a
 * single-permission request flow. requestPermission and onRequestPermissionsResult share request
 * code 11 and report grants through the onPermissionResult hook. isDestroyedOrFinishing combines
 * the platform state with a flag kept for releases before API 17.
 */
package library.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.solnoro.miaowu.ui.activityImpl.MainActivity;

import im.liansheng.xyz.R;

import library.analytics.ZhugeTracker;
import library.download.AppUtils;
import library.d.statusbar.StatusBarUtil;
import library.ui.fragment.BaseFragment;

public class BaseActivity extends FragmentActivity {
    public final String TAG = getClass().getSimpleName();
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showFragment(Fragment fragment, int id) {
        // commit is asynchronous, and throws IllegalStateException if called after the activity
        // has saved its state.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(id, fragment);
        ft.commit();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the content's first child exists, which TranslucentStatusBar shifts
        // on API 19 and 20; subclasses return false from shouldSetupStatusBar to skip it.
        if (shouldSetupStatusBar()) setupStatusBar();
    }

    public void setupStatusBar() {
        int color = AppUtils.getColor(R.color.navi_bg);
        StatusBarUtil.setStatusBarColor(this, color);
    }

    protected boolean shouldSetupStatusBar() {
        return true;
    }

    public <T extends ViewDataBinding> T bindContentView(int layout_id) {
        return DataBindingUtil.setContentView(this, layout_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not just the first.
        ZhugeTracker.init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flush runs only when MainActivity is destroyed, not for other screens.
        if (this instanceof MainActivity)
            ZhugeTracker.flush(getApplicationContext());
        // Set after super.onDestroy; only read on releases below API 17.
        destroyed = true;
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    /**
     * Returns true if this activity has been destroyed or is finishing.
     */
    public boolean isDestroyedOrFinishing() {
        // From API 17 the platform isDestroyed result is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return checkDestroyedApi17() || super.isFinishing();
        }
        return destroyed || super.isFinishing();
    }

    /**
     * API17之后
     */
    @TargetApi(17)
    private boolean checkDestroyedApi17() {
        return super.isDestroyed();
    }

    /**
     * 启动 activity
     */
    public static <T> void launch(T from, Class to) {
        // Built from the application context; a from that is neither an Activity nor a
        // BaseFragment starts nothing.
        Intent intent = new Intent(AppUtils.getContext(), to);
        if (from instanceof Activity) {
            ((Activity) from).startActivity(intent);
        } else if (from instanceof BaseFragment)
            ((BaseFragment) from).startActivity(intent);
    }

    /**
     * ------------------------------------------------------ 权限申请 ----------------------------------------------
     */
    protected boolean needsRuntimePermission() {
        // True from API 23, where runtime permissions were introduced.
        return Build.VERSION.SDK_INT >= 23;
    }

    public void requestPermission(String permission) {
        // If the permission is already granted the hook fires at once with code 11; otherwise the
        // system dialog opens and the answer arrives in onRequestPermissionsResult.
        int check = ContextCompat.checkSelfPermission(this, permission);
        int req = 11;
        if (check != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ActivityCompat.requestPermissions(this, new String[]{permission}, req);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission}, req);
            }
        } else {
            onPermissionResult(permission, req, true);
        }
    }

    /**
     * Hook for subclasses; this class only calls it with granted true.
     */
    protected void onPermissionResult(String permission, int req, boolean granted) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int req = 11;
        // Only the first permission and its result are checked, so a multi-permission request is
        // judged by element 0; an empty result array counts as denied and only logs.
        if (requestCode == req && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i("onRequestult", "Permission Granted");
            onPermissionResult(permissions[0], req, true);
        } else {
            Log.i("onRequestult", "Permission Denied XXX");
        }
    }

}
