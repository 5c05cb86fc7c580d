// Stands in for com.google.firebase.firestore.QuerySnapshot: the documents a query found, in order.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
	private final List<QueryDocumentSnapshot> docs;

	QuerySnapshot(List<QueryDocumentSnapshot> docs) {
		this.docs = docs;
	}

	public Iterator<QueryDocumentSnapshot> iterator() {
		return docs.iterator();
	}
}
