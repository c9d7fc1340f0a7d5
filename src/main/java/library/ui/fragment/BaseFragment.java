package library.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

/**
 * Base of the app's fragments: a log tag named after the class, and the data-binding inflation
 * their onCreateView uses.
 */
public class BaseFragment extends Fragment {
    /**
     * getClass gives the runtime class, so each subclass gets its own name, not the base's.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Same value as tag, for code that uses either spelling.
     */
    public final String TAG = tag;

    /**
     * Inflates with the host activity and no parent, so the root's XML layout params are not
     * applied.
     */
    protected ViewDataBinding inflateBinding(int layoutId) {
        return DataBindingUtil.inflate(LayoutInflater.from(getActivity()), layoutId, null, false);
    }

    /** The tag the fragment is shown under: its class name. */
    public String getFragmentTag() {
        return tag;
    }

    public Activity getHostActivity() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    /** The result comes back to this fragment's onActivityResult. */
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
