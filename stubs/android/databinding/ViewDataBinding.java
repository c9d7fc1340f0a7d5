// Stand-in for the Android data-binding runtime's ViewDataBinding (android.databinding).
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Base of the generated binding classes: finds the views of a layout by id and remembers which
 * binding belongs to a root view.
 */
public abstract class ViewDataBinding {
    /**
     * Root view to its binding. Not a view tag: holders keep themselves in their item view's tag.
     */
    private static final WeakHashMap<View, WeakReference<ViewDataBinding>> sBindings = new WeakHashMap<>();

    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    /**
     * Returns the root in slot 0 and each descendant whose id is in viewsWithIds in its slot;
     * slots of ids the layout lacks stay null.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        mapViews(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = viewsWithIds.get(view.getId(), -1);
        if (index > 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    static ViewDataBinding getBinding(View root) {
        WeakReference<ViewDataBinding> ref = sBindings.get(root);
        return ref == null ? null : ref.get();
    }

    /** Marks the root as bound to this binding. */
    protected void setRootTag(View root) {
        sBindings.put(root, new WeakReference<>(this));
    }

    /** The bindings are run at once. */
    protected void requestRebind() {
        // This stub runs the bindings at once, while the library only schedules them for the next
        // frame.
        executeBindings();
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /**
     * Layouts included in a binding layout; the app's bindings have none.
     */
    protected static class IncludedLayouts {
    }
}
