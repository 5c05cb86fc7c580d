// Stands in for com.google.firebase.database.DataSnapshot: a key and the (unchanging) value found there; maps for inner nodes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Object getValue() {
		return value;
	}

	public <T> T getValue(Class<T> type) {
		// This stub only casts, widening numbers to Double, so other types throw
		// ClassCastException where the real class converts or maps them.
		if (type == Double.class && value instanceof Number) return type.cast(((Number) value).doubleValue());
		return type.cast(value);
	}

	public DataSnapshot child(String path) {
		String[] seg = FirebaseDatabase.split(path);
		return new DataSnapshot(FirebaseDatabase.key(seg), FirebaseDatabase.get(value, seg));
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> list = new ArrayList<>();
		for (Map.Entry<String, Object> e : FirebaseDatabase.kids(value).entrySet()) list.add(new DataSnapshot(e.getKey(), e.getValue()));
		return list;
	}

	@Override
	public String toString() {
		return "DataSnapshot { key = " + key + ", value = " + value + " }";
	}
}
