package library.download;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds mutable maps that start with one entry.
 */
public class MapUtils {

    /**
     * The HashMap stays mutable for further entries; a null key or value is accepted.
     */
    public static Map<String, Object> mapOf(String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return map;
    }
}
