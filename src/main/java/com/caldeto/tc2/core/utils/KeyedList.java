/*
 * ArrayList plus an insertion-ordered map of items by string key; clear empties both.
 */
package com.caldeto.tc2.core.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.framework.ScreenItem;

public class KeyedList<T> extends ArrayList<T> {

	public final LinkedHashMap<String,T> keyedItems;

	public KeyedList() {
		keyedItems = new LinkedHashMap<>();
	}

	@Override
	public void clear() {
		super.clear();
		keyedItems.clear();
	}

	public T first() {
		return isEmpty() ? null : get(0);
	}

	@SuppressWarnings("unchecked")
	public void addKeyed(ScreenItem item, String key) {
		keyedItems.put(key, (T) item);
		add((T)item);
	}

	public void removeKeyed(Object item, String key) {
		// The item must be in the list: otherwise indexOf gives -1 and remove throws, after the
		// key is already gone from the map.
		keyedItems.remove(key);
		remove(indexOf(item));
	}
}
