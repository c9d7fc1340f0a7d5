package com.solnoro.miaowu.helper;

import android.support.v4.app.Fragment;

import com.solnoro.miaowu.ui.fragment.HomeFragment;
import com.solnoro.miaowu.ui.fragment.MessageFragment;
import com.solnoro.miaowu.ui.fragment.SpaceFragment;

/**
 * Pages of the main screen: 0 home, 1 the message inbox, 2 the user's own space.
 */
public class FragmentFactory {

    /**
     * Any position other than 0 or 1, negatives included, yields SpaceFragment. Every call builds
     * a new instance.
     */
    public static Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new MessageFragment();
            default:
                return new SpaceFragment();
        }
    }
}
