// Stands in for com.google.firebase.database.Transaction: its Handler and the Result of doTransaction (commit the data, or abort).
package com.google.firebase.database;

public class Transaction {
	public interface Handler {
		Result doTransaction(MutableData currentData);

		void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
	}

	public static class Result {
		final boolean committed;
		final MutableData data;

		private Result(boolean committed, MutableData data) {
			this.committed = committed;
			this.data = data;
		}
	}

	public static Result success(MutableData data) {
		return new Result(true, data);
	}

	public static Result abort() {
		return new Result(false, null);
	}
}
