// Stand-in for the Android support library Fragment (android.support.v4.app).
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of screen hosted by a FragmentActivity: its manager moves it through create, view,
 * start and resume along with the host, and places its view in the container view id.
 */
public class Fragment {
    static final int NONE = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    FragmentActivity mHost;
    FragmentManagerImpl mManager;
    int mState = NONE;
    int mContainerId;
    String mTag;
    boolean mAdded;
    View mView;
    private Bundle mArguments;

    public Fragment() {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /** Called after onViewCreated. */
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final Context getContext() {
        return mHost;
    }

    public final FragmentManager getFragmentManager() {
        return mManager;
    }

    public final View getView() {
        return mView;
    }

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    /**
     * Nothing in this stub assigns the arguments, so this returns null; the support library
     * returns what setArguments stored.
     */
    public final Bundle getArguments() {
        return mArguments;
    }

    public void startActivity(Intent intent) {
        // With no host this stub fails with a NullPointerException, whereas the support library
        // throws IllegalStateException for a fragment not attached to an activity.
        mHost.startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        mHost.startActivityFromFragment(this, intent, requestCode);
    }

    /**
     * Runs the callbacks between the current state and the target one, up or down. The view is
     * made only once its container exists; until the host starts, a missing container just waits.
     */
    void moveTo(int target) {
        if (target > mState) {
            if (mState < CREATED) {
                mState = CREATED;
                // Always given null here, even on re-creation, whereas the support library passes
                // the saved state.
                onCreate(null);
            }
            if (mState < VIEW_CREATED && target >= VIEW_CREATED) {
                if (!createView(target)) {
                    return;
                }
                mState = VIEW_CREATED;
            }
            if (mState < STARTED && target >= STARTED) {
                mState = STARTED;
                start();
            }
            if (mState < RESUMED && target >= RESUMED) {
                mState = RESUMED;
                onResume();
            }
        } else {
            if (mState > STARTED && target < RESUMED) {
                mState = STARTED;
                onPause();
            }
            if (mState > VIEW_CREATED && target < STARTED) {
                mState = VIEW_CREATED;
                stop();
            }
            if (mState > CREATED && target < VIEW_CREATED) {
                mState = CREATED;
                destroyView();
            }
            if (mState > NONE && target < CREATED) {
                mState = NONE;
                onDestroy();
            }
        }
    }

    boolean createView(int target) {
        ViewGroup container = (ViewGroup) mHost.findViewById(mContainerId);
        if (container == null) {
            if (target >= STARTED) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(mContainerId) + " for fragment " + this);
            }
            return false;
        }
        mView = onCreateView(LayoutInflater.from(mHost), container, null);
        if (mView != null) {
            onViewCreated(mView, null);
            container.addView(mView);
        }
        onActivityCreated(null);
        return true;
    }

    void start() {
    }

    void stop() {
        onStop();
    }

    void destroyView() {
        onDestroyView();
        if (mView != null && mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }
}
