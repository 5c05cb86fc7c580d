// Stands in for com.google.firebase.firestore.QueryDocumentSnapshot: a document found by a query.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
	QueryDocumentSnapshot(Map<String, Object> data) {
		super(data);
	}

	public Long getLong(String field) {
		Number n = (Number) data.get(field);
		return n == null ? null : n.longValue();
	}
}
