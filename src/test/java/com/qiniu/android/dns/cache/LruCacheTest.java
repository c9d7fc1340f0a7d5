package com.qiniu.android.dns.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The DNS cache: at most its capacity of entries, the least recently used evicted first.
 */
public class LruCacheTest {

    @Test
    public void missesDoNotStopEviction() {
        LruCache<String, String> cache = new LruCache<>(2);
        // Misses on an empty cache must not take up any of its two slots.
        cache.get("a");
        cache.get("b");
        cache.get("c");
        // put returns the cache, so the puts chain; the third put evicts x, the least recently
        // used.
        cache.put("x", "1").put("y", "2").put("z", "3");
        assertNull(cache.get("x"));
        assertEquals("2", cache.get("y"));
        assertEquals("3", cache.get("z"));
    }
}
