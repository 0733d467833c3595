/*
 * Creates an empty HashMap and lets the call site infer its types.
 */
package com.quavilio.communicator.translation;

import java.util.HashMap;

public class Mapings {
	public static <K, V> HashMap<K, V> newHashMap() {
		return new HashMap<K, V>();
	}
}
