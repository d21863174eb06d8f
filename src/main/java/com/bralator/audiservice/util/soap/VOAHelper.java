/*
 * Finds the first key, in the map's iteration order, whose value equals the one given; returns
 * null if there is none.
 */
package com.bralator.audiservice.util.soap;

import java.util.Map;

public class VOAHelper {
	public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
		for (Map.Entry<T, E> entry : map.entrySet()) {
			if (value.equals(entry.getValue()))
				return entry.getKey();
		}
		return null;
	}
}
