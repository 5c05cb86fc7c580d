// Stands in for com.google.firebase.firestore.DocumentSnapshot: a copy of a document's fields, null when it does not exist.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
	final Map<String, Object> data;

	DocumentSnapshot(Map<String, Object> data) {
		this.data = data;
	}

	public boolean exists() {
		return data != null;
	}

	public String getString(String field) {
		// Throws for a missing document, where Firestore gives null.
		return (String) data.get(field);
	}
}
