/*
 * Mutable box for one int, which stays 0 with the no-argument constructor.
 */
package com.solnoro.miaowu.message;

public class IntHolder {
    public int value;

    public IntHolder() {
        super();
    }

    public IntHolder(int v) {
        this.value = v;
    }
}
