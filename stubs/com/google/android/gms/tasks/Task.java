// Stands in for com.google.android.gms.tasks.Task: an already completed task, successful unless made by failed(); listeners
// run later on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
	private final T result;
	private Exception exception;

	public Task(T result) {
		this.result = result;
	}

	public static <T> Task<T> failed(Exception e) {
		Task<T> task = new Task<>(null);
		task.exception = e;
		return task;
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public T getResult() {
		// Gives null on failure, where the real Task throws RuntimeExecutionException.
		return result;
	}

	public Exception getException() {
		return exception;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this));
		return this;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> l) {
		if (exception == null)
			new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(result));
		return this;
	}
}
