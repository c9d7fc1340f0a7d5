/*
 * Named stopwatches kept in a static map from key to start time in milliseconds. markStart records
 * a start, elapsedSince reads the elapsed time without removing the key, and finishTimer reads it
 * and removes the key.
 */
package library.download;

import java.util.HashMap;
import java.util.Map;

public class TimerUtils {

    private static Map<String, Long> startTimes = new HashMap<String, Long>();

    public static void markStart(String key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    public static long elapsedSince(String key) {
        Long start = startTimes.get(key);
        // With no start mark this returns the current epoch time rather than an elapsed span,
        // whereas finishTimer returns 0 in that case.
        if (start == null) {
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis() - start.longValue();
    }

    public static long finishTimer(String key) {
        Long start = startTimes.remove(key);
        if (start == null) {
            return 0;
        }
        return System.currentTimeMillis() - start.longValue();
    }
}
