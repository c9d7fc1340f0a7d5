/*
 * Integer audit-state codes: pass 1, fail -1, default 0, and none 99.
 */
package com.solnoro.miaowu.data;

public interface AuditState {
    int NONE = 99;
    int DEFAULT = 0;
    int FAIL = -1;
    int PASS = 1;
}
