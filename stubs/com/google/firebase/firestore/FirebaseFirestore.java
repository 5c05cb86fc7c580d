// Stands in for com.google.firebase.firestore.FirebaseFirestore: collections of documents kept in memory for the process.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
	private static final FirebaseFirestore instance = new FirebaseFirestore();
	private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

	public static FirebaseFirestore getInstance() {
		return instance;
	}

	public CollectionReference collection(String path) {
		return new CollectionReference(collections.computeIfAbsent(path, k -> new TreeMap<>()));
	}
}
