// Stand-in for the Android data-binding runtime's DataBindingUtil (android.databinding).
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.InvocationTargetException;

/**
 * Inflates a binding layout, or sets it as an activity's content, and returns its binding.
 * The binding class of a layout root is found from its tag "layout/<name>_0": the name in camel
 * case plus "Binding" in the app's databinding package, or the class name the layout declares.
 */
public class DataBindingUtil {
    private static final String PACKAGE = "com.solnoro.miaowu.databinding.";
    /** Layouts whose binding class is named in the layout (data class) rather than by the rule. */
    private static final String[] NAMED = {
            "f_home", "HomeBinding", "f_matched", "MatchedBinding", "f_matching", "MatchingBinding",
            "conversation_fragment", "MessageBinding", "activity_main", "MainBinding",
            "activity_match", "MatchBinding", "activity_record", "RecordBinding",
            "activity_complete_user_info", "CompleteUserInfoBinding"};

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, the inflater returns the parent, and this stub tries to bind
        // it; the library binds the newly added children instead.
        return bind(inflater.inflate(layoutId, parent, attachToParent));
    }

    /** The root is the layout's view, the one child of the content frame. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return bind(content.getChildAt(0));
    }

    /** The binding already made for this root, or a new one. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String) || !((String) tag).startsWith("layout/") || !((String) tag).endsWith("_0")) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        String name = ((String) tag).substring(7, ((String) tag).length() - 2);
        try {
            return (T) Class.forName(PACKAGE + className(name))
                    .getMethod("bind", View.class, DataBindingComponent.class).invoke(null, root, null);
        } catch (InvocationTargetException ex) {
            throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new RuntimeException(ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag, ex);
        }
    }

    private static String className(String layout) {
        for (int i = 0; i < NAMED.length; i += 2) {
            if (NAMED[i].equals(layout)) {
                return NAMED[i + 1];
            }
        }
        StringBuilder name = new StringBuilder();
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return name.append("Binding").toString();
    }
}
