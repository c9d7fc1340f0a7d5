// Stand-in for the Android support library's FragmentManager implementation, FragmentManagerImpl
// (android.support.v4.app).
package android.support.v4.app;

import java.util.ArrayList;

/**
 * Keeps the fragments of one FragmentActivity and moves them along with its lifecycle. Commits
 * run synchronously; one made from inside a fragment callback runs when the current work ends.
 */
final class FragmentManagerImpl extends FragmentManager {
    final FragmentActivity mHost;
    /** Every fragment ever added; its slot + 1 marks the request codes it starts. */
    final ArrayList<Fragment> mActive = new ArrayList<>();
    final ArrayList<Fragment> mAdded = new ArrayList<>();
    private final ArrayList<BackStackRecord> mPending = new ArrayList<>();
    private int mState = Fragment.NONE;
    private boolean mExecuting;

    FragmentManagerImpl(FragmentActivity host) {
        mHost = host;
    }

    @Override
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    @Override
    public Fragment findFragmentByTag(String tag) {
        // Only added fragments are searched; the library also searches its active list.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment fragment = mAdded.get(i);
            if (tag != null && tag.equals(fragment.mTag)) {
                return fragment;
            }
        }
        return null;
    }

    void enqueue(BackStackRecord transaction) {
        mPending.add(transaction);
        execPending();
    }

    private void execPending() {
        if (mExecuting || mState == Fragment.NONE) {
            return;
        }
        mExecuting = true;
        try {
            while (!mPending.isEmpty()) {
                mPending.remove(0).run();
            }
        } finally {
            mExecuting = false;
        }
    }

    void add(Fragment fragment, int containerId, String tag) {
        if (fragment.mAdded) {
            return;
        }
        fragment.mContainerId = containerId;
        fragment.mTag = tag;
        fragment.mHost = mHost;
        fragment.mManager = this;
        fragment.mAdded = true;
        if (!mActive.contains(fragment)) {
            mActive.add(fragment);
        }
        mAdded.add(fragment);
        fragment.moveTo(mState);
    }

    void remove(Fragment fragment) {
        if (!fragment.mAdded) {
            return;
        }
        mAdded.remove(fragment);
        fragment.mAdded = false;
        fragment.moveTo(Fragment.NONE);
        mActive.set(mActive.indexOf(fragment), null);
        fragment.mHost = null;
        fragment.mManager = null;
    }

    /** Moves every added fragment to the host's new state, after running pending commits. */
    void dispatch(int state) {
        mState = state;
        execPending();
        mExecuting = true;
        try {
            for (Fragment fragment : new ArrayList<>(mAdded)) {
                fragment.moveTo(state);
            }
        } finally {
            mExecuting = false;
        }
        execPending();
    }
}
