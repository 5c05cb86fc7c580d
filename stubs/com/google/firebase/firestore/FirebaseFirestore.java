// Stands in for com.google.firebase.firestore.FirebaseFirestore: collections of documents kept in memory for the process;
// while a test has set it offline, reading a document fails as it would without a network.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
	private static final FirebaseFirestore instance = new FirebaseFirestore();
	private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
	static boolean bOffline;

	public static void setOffline(boolean offline) {
		bOffline = offline;
	}

	public static FirebaseFirestore getInstance() {
		return instance;
	}

	public CollectionReference collection(String path) {
		return new CollectionReference(collections.computeIfAbsent(path, k -> new TreeMap<>()));
	}
}
