/*
 * Maps ration type numbers to adapter classes. A second register for the same type replaces the
 * first, and get gives null for a type never registered.
 */
package com.galribex;

import java.util.HashMap;

/** Adapter classes by network type. */
public class AdapterRegistry {
	private final HashMap<Integer, Class<?>> adapters = new HashMap<Integer, Class<?>>();

	public void register(Integer type, Class<?> adapter) {
		adapters.put(type, adapter);
	}

	public Class<?> get(int type) {
		return adapters.get(type);
	}
}
