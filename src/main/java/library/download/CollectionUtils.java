/*
 * Null-safe emptiness checks for collections; for any input, isNotEmpty returns the opposite of
 * isEmpty.
 */
package library.download;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtils {
	/**
	 * 判断集合是否为null或者size为0
	 */
	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}
	
	/**
	 * 判断集合是否不为null且size大于0
	 */
	public static boolean isNotEmpty(Collection collection) {
		return collection != null && collection.size() > 0;
	}
}
