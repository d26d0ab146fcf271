package com.galribex;

import java.util.HashMap;

/** Adapter classes by network type. */
public class a_2 {
	private final HashMap<Integer, Class<?>> adapters = new HashMap<Integer, Class<?>>();

	public void c(Integer type, Class<?> adapter) {
		adapters.put(type, adapter);
	}

	public Class<?> get(int type) {
		return adapters.get(type);
	}
}
