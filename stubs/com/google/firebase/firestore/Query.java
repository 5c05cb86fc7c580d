// Stands in for com.google.firebase.firestore.Query: orderBy drops documents without the field and sorts by it; limit cuts.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {
	public enum Direction { ASCENDING, DESCENDING }

	final Map<String, Map<String, Object>> docs;
	private final String field;
	private final Direction direction;
	private final long max;

	Query(Map<String, Map<String, Object>> docs, String field, Direction direction, long max) {
		this.docs = docs;
		this.field = field;
		this.direction = direction;
		this.max = max;
	}

	public Query orderBy(String field, Direction direction) {
		return new Query(docs, field, direction, max);
	}

	public Query limit(long max) {
		return new Query(docs, field, direction, max);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public Task<QuerySnapshot> get() {
		List<QueryDocumentSnapshot> list = new ArrayList<>();
		for (Map<String, Object> d : docs.values())
			if (field == null || d.get(field) != null) list.add(new QueryDocumentSnapshot(new HashMap<>(d)));
		if (field != null) {
			// Only each value's own compareTo is used, so a Long against a Double throws here,
			// while Firestore orders mixed numbers by value.
			Comparator<QueryDocumentSnapshot> c = (a, b) -> ((Comparable) a.data.get(field)).compareTo(b.data.get(field));
			list.sort(direction == Direction.DESCENDING ? c.reversed() : c);
		}
		return new Task<>(new QuerySnapshot(new ArrayList<>(list.subList(0, (int) Math.min(max, list.size())))));
	}
}
