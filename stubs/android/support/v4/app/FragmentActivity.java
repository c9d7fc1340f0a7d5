// Stand-in for the Android support library FragmentActivity (android.support.v4.app).
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Activity that hosts support fragments: they follow its lifecycle, and results of activities a
 * fragment started go back to that fragment.
 */
public class FragmentActivity extends Activity {
    private final FragmentManagerImpl mFragments = new FragmentManagerImpl(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatch(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFragments.dispatch(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.dispatch(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.dispatch(Fragment.VIEW_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatch(Fragment.NONE);
        super.onDestroy();
    }

    /** A request code carrying a fragment's slot in its upper 16 bits goes to that fragment. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            Fragment fragment = index > 0 && index <= mFragments.mActive.size() ? mFragments.mActive.get(index - 1) : null;
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        int slot = mFragments.mActive.indexOf(fragment) + 1;
        // Bits above 16 are dropped here; the library throws IllegalArgumentException for them.
        startActivityForResult(intent, (slot << 16) + (requestCode & 0xffff));
    }
}
