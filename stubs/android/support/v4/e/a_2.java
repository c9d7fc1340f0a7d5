// Stand-in for the Android support library ArrayMap (android.support.v4.util), named
// android.support.v4.e.a_2 as the app calls it.
package android.support.v4.e;

import java.util.HashMap;

/**
 * A plain Map (android.util.ArrayMap is final and cannot stand in here).
 */
public class a_2<K, V> extends HashMap<K, V> {
}
