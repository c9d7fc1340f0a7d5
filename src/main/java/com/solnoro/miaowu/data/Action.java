/*
 * Declares two action constants, AlarmWork and AlarmYesterday, carrying no data.
 */
package com.solnoro.miaowu.data;

public enum Action {
    AlarmWork,
    AlarmYesterday;
}
