/*
 * Package-private class with no members and no behaviour.
 */
package com.solnoro.miaowu.ui.widgt;

class Placeholder {
}
