// Stand-in for the Android support library ArrayMap (android.support.v4.util).
package android.support.v4.util;

import java.util.HashMap;

/**
 * A plain Map (android.util.ArrayMap is final and cannot stand in here).
 */
public class ArrayMap<K, V> extends HashMap<K, V> {
}
