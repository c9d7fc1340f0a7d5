// Stand-in for the Android support library DialogFragment (android.support.v4.app).
package android.support.v4.app;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;

/**
 * Fragment shown in its own Dialog: the dialog is built before onCreateView and holds the view
 * it returns; dismissing closes the dialog and removes the fragment.
 */
public class DialogFragment extends Fragment {
    public static final int STYLE_NO_TITLE = 1;

    private int mStyle;
    private int mTheme;
    private Dialog mDialog;
    private boolean mDismissed;

    public void setStyle(int style, int theme) {
        mStyle = style;
        mTheme = theme;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show(FragmentManager manager, String tag) {
        mDismissed = false;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    public void dismiss() {
        dismissInternal();
    }

    /**
     * Does the same as dismiss in this stub, whereas the support library commits this removal
     * allowing state loss.
     */
    public void dismissAllowingStateLoss() {
        dismissInternal();
    }

    private void dismissInternal() {
        if (mDismissed) {
            return;
        }
        mDismissed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mManager != null) {
            FragmentTransaction transaction = mManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
        }
    }

    @Override
    boolean createView(int target) {
        // Builds a plain Dialog directly, whereas the support library gets it from the overridable
        // onCreateDialog.
        mDialog = new Dialog(getActivity(), mTheme);
        if (mStyle == STYLE_NO_TITLE) {
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // Closing the dialog itself (back key, touch outside) also removes the fragment.
        mDialog.setOnDismissListener(dialog -> {
            if (dialog == mDialog) {
                dismissInternal();
            }
        });
        mView = onCreateView(LayoutInflater.from(mDialog.getContext()), null, null);
        if (mView != null) {
            onViewCreated(mView, null);
            mDialog.setContentView(mView);
        }
        onActivityCreated(null);
        return true;
    }

    @Override
    void start() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    @Override
    void stop() {
        super.stop();
        if (mDialog != null) {
            mDialog.hide();
        }
    }

    @Override
    void destroyView() {
        super.destroyView();
        if (mDialog != null) {
            mDismissed = true;
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
