// Stand-in for the Android data-binding runtime's DataBindingUtil (android.databinding).
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Inflates a binding layout, or sets it as an activity's content, and returns its binding.
 */
public class DataBindingUtil {
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return e.a(inflater.inflate(layoutId, parent, attachToParent));
    }

    /** The root is the layout's view, the one child of the content frame. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return e.a(content.getChildAt(0));
    }
}
