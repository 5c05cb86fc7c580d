// Stands in for com.google.firebase.database.MutableData: the value a transaction reads and may replace.
package com.google.firebase.database;

public class MutableData {
	private Object value;

	MutableData(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
