// Stands in for com.google.firebase.firestore.DocumentReference: set replaces the document (or merges its fields), with
// numbers stored as Long/Double and FieldValue sentinels applied; get answers a copy.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
	private final Map<String, Map<String, Object>> docs;
	private final String id;

	DocumentReference(Map<String, Map<String, Object>> docs, String id) {
		this.docs = docs;
		this.id = id;
	}

	public Task<DocumentSnapshot> get() {
		// This stub fails even for a document it holds, while the real client can answer from its
		// offline cache.
		if (FirebaseFirestore.bOffline) return Task.failed(new IllegalStateException("offline"));
		Map<String, Object> d = docs.get(id);
		return new Task<>(new DocumentSnapshot(d == null ? null : new HashMap<>(d)));
	}

	public Task<Void> set(Map<String, Object> data) {
		return set(data, null);
	}

	public Task<Void> set(Map<String, Object> data, SetOptions options) {
		Map<String, Object> doc = new HashMap<>();
		// Merge is shallow here, so a nested map replaces the stored one, while Firestore merges
		// it field by field.
		if (options != null && options.merge && docs.containsKey(id)) doc.putAll(docs.get(id));
		for (Map.Entry<String, Object> e : data.entrySet()) {
			Object v = e.getValue();
			if (v instanceof FieldValue) v = ((FieldValue) v).apply(doc.get(e.getKey()));
			else if (v instanceof Float) v = ((Float) v).doubleValue();
			else if (v instanceof Number && !(v instanceof Double)) v = ((Number) v).longValue();
			doc.put(e.getKey(), v);
		}
		docs.put(id, doc);
		return new Task<>(null);
	}
}
