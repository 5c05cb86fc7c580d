// Stands in for com.google.firebase.firestore.CollectionReference: the documents of one collection, by id.
package com.google.firebase.firestore;

import java.util.Map;

public class CollectionReference extends Query {
	CollectionReference(Map<String, Map<String, Object>> docs) {
		super(docs, null, null, Long.MAX_VALUE);
	}

	public DocumentReference document(String id) {
		return new DocumentReference(docs, id);
	}
}
