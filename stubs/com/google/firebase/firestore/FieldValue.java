// Stands in for com.google.firebase.firestore.FieldValue: sentinels that DocumentReference.set turns into a value on write.
package com.google.firebase.firestore;

import java.util.Date;

public class FieldValue {
	private final Long increment;	// null: the server timestamp

	private FieldValue(Long increment) {
		this.increment = increment;
	}

	public static FieldValue serverTimestamp() {
		return new FieldValue(null);
	}

	public static FieldValue increment(long n) {
		return new FieldValue(n);
	}

	Object apply(Object old) {
		// A Date here, where Firestore reads back a Timestamp.
		if (increment == null) return new Date();
		if (old instanceof Long) return (Long) old + increment;
		if (old instanceof Double) return (Double) old + increment;
		return increment;
	}
}
