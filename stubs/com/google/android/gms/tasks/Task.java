// Stands in for com.google.android.gms.tasks.Task: an already completed, successful task; listeners run later on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
	private final T result;

	public Task(T result) {
		this.result = result;
	}

	public boolean isSuccessful() {
		return true;
	}

	public T getResult() {
		return result;
	}

	public Exception getException() {
		return null;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this));
		return this;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<T> l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(result));
		return this;
	}
}
