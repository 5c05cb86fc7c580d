// Stands in for com.google.firebase.database.FirebaseDatabase: one in-memory tree for the process. Writes land at once;
// every listener event is queued on the main looper (never delivered inside the writing call), and dropped if the
// listener was removed before it runs. The tree is copied along the written path, so old and new can be compared.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
	private static final FirebaseDatabase instance = new FirebaseDatabase();

	// integer keys first, in number order, then the others as strings
	static final Comparator<String> KEYS = (a, b) -> {
		Integer x = asInt(a), y = asInt(b);
		if (x != null && y != null) return x.compareTo(y);
		if (x != null || y != null) return x != null ? -1 : 1;
		return a.compareTo(b);
	};

	static class Reg {
		final String[] seg;
		final Object listener;

		Reg(String[] seg, Object listener) {
			this.seg = seg;
			this.listener = listener;
		}
	}

	private Object root;
	private final List<Reg> regs = new ArrayList<>();
	private long pushCount;

	private FirebaseDatabase() {
		Map<String, Object> info = new TreeMap<>(KEYS);
		info.put("connected", true);
		info.put("serverTimeOffset", 0.0);
		root = setAt(null, split(".info"), 0, info);
	}

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, split(path));
	}

	private static Integer asInt(String s) {
		try {
			int i = Integer.parseInt(s);
			return String.valueOf(i).equals(s) ? i : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static String[] split(String path) {
		return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
	}

	static Object get(Object node, String[] seg) {
		for (String s : seg) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
		return node;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> kids(Object node) {
		return node instanceof Map ? (Map<String, Object>) node : Collections.emptyMap();
	}

	@SuppressWarnings("unchecked")
	private static Object setAt(Object node, String[] seg, int i, Object value) {
		if (i == seg.length) return value;
		TreeMap<String, Object> m = new TreeMap<>(KEYS);
		if (node instanceof Map) m.putAll((Map<String, Object>) node);
		Object child = setAt(m.get(seg[i]), seg, i + 1, value);
		if (child == null) m.remove(seg[i]);
		else m.put(seg[i], child);
		return m.isEmpty() ? null : m;
	}

	// a copy with whole numbers as Long, other numbers as Double, and no empty maps or nulls
	private static Object norm(Object v) {
		if (v instanceof Map) {
			TreeMap<String, Object> m = new TreeMap<>(KEYS);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				Object c = norm(e.getValue());
				if (c != null) m.put(String.valueOf(e.getKey()), c);
			}
			return m.isEmpty() ? null : m;
		}
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			if (d == (long) d) return (long) d;
			return d;
		}
		if (v instanceof Number) return ((Number) v).longValue();
		// Lists and other objects are kept as given, where Firebase stores lists as index-keyed
		// children and objects by their getters.
		return v;
	}

	String nextKey() {
		// Keys sort in push order like Firebase push IDs, but carry no time.
		return String.format("-N%018d", ++pushCount);
	}

	Object read(String[] seg) {
		return get(root, seg);
	}

	// values: full slash paths to new values (null removes), written as one change
	void write(Map<String, Object> values) {
		Object old = root;
		for (Map.Entry<String, Object> e : values.entrySet()) root = setAt(root, split(e.getKey()), 0, norm(e.getValue()));
		for (Reg r : new ArrayList<>(regs)) fire(r, get(old, r.seg), get(root, r.seg));
	}

	void listen(String[] seg, Object listener) {
		Reg r = new Reg(seg, listener);
		regs.add(r);
		Object now = read(seg);
		if (listener instanceof ValueEventListener)
			post(r, () -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(key(seg), now)));
		else fire(r, null, now);
	}

	void unlisten(String[] seg, Object listener) {
		regs.removeIf(r -> Arrays.equals(r.seg, seg) && r.listener == listener);
	}

	static String key(String[] seg) {
		return seg.length == 0 ? null : seg[seg.length - 1];
	}

	private void fire(Reg r, Object before, Object after) {
		if (Objects.equals(before, after)) return;
		if (r.listener instanceof ValueEventListener) {
			ValueEventListener l = (ValueEventListener) r.listener;
			post(r, () -> l.onDataChange(new DataSnapshot(key(r.seg), after)));
			return;
		}
		ChildEventListener l = (ChildEventListener) r.listener;
		Map<String, Object> a = kids(before), b = kids(after);
		for (Map.Entry<String, Object> e : a.entrySet())
			if (!b.containsKey(e.getKey())) post(r, () -> l.onChildRemoved(new DataSnapshot(e.getKey(), e.getValue())));
		String prev = null;
		for (Map.Entry<String, Object> e : b.entrySet()) {
			Object old = a.get(e.getKey());
			String p = prev;
			DataSnapshot s = new DataSnapshot(e.getKey(), e.getValue());
			if (old == null) post(r, () -> l.onChildAdded(s, p));
			else if (!old.equals(e.getValue())) post(r, () -> l.onChildChanged(s, p));
			prev = e.getKey();
		}
	}

	// r null: not a listener event (task and transaction answers)
	void post(Reg r, Runnable run) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (r == null || regs.contains(r)) run.run();
		});
	}
}
