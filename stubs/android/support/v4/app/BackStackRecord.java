// Stand-in for the Android support library's FragmentTransaction implementation, BackStackRecord
// (android.support.v4.app).
package android.support.v4.app;

import java.util.ArrayList;

/**
 * Records add, replace and remove operations and runs them through its manager on commit.
 */
final class BackStackRecord extends FragmentTransaction {
    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int REMOVE = 3;

    private final FragmentManagerImpl mManager;
    private final ArrayList<Op> mOps = new ArrayList<>();

    BackStackRecord(FragmentManagerImpl manager) {
        mManager = manager;
    }

    BackStackRecord op(int cmd, int containerId, Fragment fragment, String tag) {
        mOps.add(new Op(cmd, containerId, fragment, tag));
        return this;
    }

    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(ADD, containerViewId, fragment, null);
    }

    @Override
    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return op(REPLACE, containerViewId, fragment, tag);
    }

    @Override
    public FragmentTransaction remove(Fragment fragment) {
        return op(REMOVE, 0, fragment, null);
    }

    @Override
    public FragmentTransaction add(Fragment fragment, String tag) {
        return op(ADD, 0, fragment, tag);
    }

    /** Runs at once when the manager is idle, otherwise right after the work in progress. */
    @Override
    public int commit() {
        // The library posts commits to the main thread and throws IllegalStateException on a
        // second commit; here a second commit reruns the ops.
        mManager.enqueue(this);
        return -1;
    }

    /** Used by the pager adapter. */
    @Override
    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return op(ADD, containerViewId, fragment, tag);
    }

    void run() {
        for (Op op : mOps) {
            if (op.cmd == REMOVE) {
                mManager.remove(op.fragment);
                continue;
            }
            if (op.cmd == REPLACE) {
                // The fragment itself stays when it is already shown in that container.
                for (Fragment old : new ArrayList<>(mManager.mAdded)) {
                    if (old != op.fragment && old.mContainerId == op.containerId) {
                        mManager.remove(old);
                    }
                }
            }
            mManager.add(op.fragment, op.containerId, op.tag);
        }
    }

    private static final class Op {
        final int cmd;
        final int containerId;
        final Fragment fragment;
        final String tag;

        Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }
}
