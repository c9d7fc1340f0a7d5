package com.qiniu.android.dns.cache;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 最近最少使用缓存
 *
 */
public final class LruCache<K, V> {

	private LinkedList<K> keys = new LinkedList<K>();
	private HashMap<K, V> map = new HashMap<K, V>();
	private int capacity;

	public LruCache() {
		this(256);
	}

	public LruCache(int max) {
		this.capacity = max;
	}

	/**
	 * When the list holds capacity keys, the oldest key is evicted first, so at most capacity
	 * entries are kept; a repeated key is pushed again and still counts.
	 */
	public LruCache<K, V> put(K k, V v) {
		if (keys.size() == capacity) {
			K key = keys.pollLast();
			map.remove(key);
		}
		map.put(k, v);
		keys.push(k);
		return this;
	}

	/**
	 * A hit moves the key to the front; a miss returns null and leaves the key list as it was.
	 */
	public V get(K k) {
		V v = map.get(k);
		if (keys.remove(k)) {
			keys.push(k);
		}
		return v;
	}

	public void clear() {
		keys.clear();
		map.clear();
	}
}
