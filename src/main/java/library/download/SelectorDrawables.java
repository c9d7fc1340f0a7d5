/*
 * Builds a StateListDrawable from a pressed and a normal drawable.
 */
package library.download;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorDrawables {
    public static StateListDrawable createSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching state set, so order matters.
        // Pressed-and-enabled, checked and selected show pressedDrawable, then enabled views and
        // finally the empty set, which matches any state, show normalDrawable. A pressed but
        // disabled view therefore falls through and looks normal.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed,
                android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }
}
