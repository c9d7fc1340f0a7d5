package com.solnoro.miaowu.styleable;

import im.liansheng.xyz.R;

/**
 * Attribute set of NavigationBar; its indices are right text, left text, title, left icon.
 */
public final class NavigationBarStyleable {
    /**
     * The same array as R.styleable.navigationbar. Read attributes in its index order.
     */
    public static final int[] navigationbar = R.styleable.navigationbar;
}
