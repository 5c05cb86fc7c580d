// Stands in for com.google.firebase.database.DatabaseReference: a slash path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
	private final FirebaseDatabase db;
	private final String[] seg;

	DatabaseReference(FirebaseDatabase db, String[] seg) {
		this.db = db;
		this.seg = seg;
	}

	private String path() {
		return String.join("/", seg);
	}

	public DatabaseReference child(String path) {
		return new DatabaseReference(db, FirebaseDatabase.split(path() + "/" + path));
	}

	public DatabaseReference push() {
		// These keys count up from one for each process, while real push keys come from the time
		// and random characters.
		return child(db.nextKey());
	}

	public String getKey() {
		return FirebaseDatabase.key(seg);
	}

	public Task<Void> setValue(Object value) {
		// Values other than maps and numbers are stored as given, while the real client turns
		// objects into a tree.
		db.write(Collections.singletonMap(path(), value));
		return new Task<>(null);
	}

	public Task<Void> removeValue() {
		return setValue(null);
	}

	public Task<Void> updateChildren(Map<String, Object> values) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : values.entrySet()) m.put(path() + "/" + e.getKey(), e.getValue());
		db.write(m);
		return new Task<>(null);
	}

	public Task<DataSnapshot> get() {
		return new Task<>(new DataSnapshot(getKey(), db.read(seg)));
	}

	public void addValueEventListener(ValueEventListener l) {
		db.listen(seg, l);
	}

	public void addChildEventListener(ChildEventListener l) {
		db.listen(seg, l);
	}

	public void removeEventListener(ValueEventListener l) {
		db.unlisten(seg, l);
	}

	public void removeEventListener(ChildEventListener l) {
		db.unlisten(seg, l);
	}

	// doTransaction runs once, at once, on the current value; onComplete comes later on the main looper
	public void runTransaction(Transaction.Handler handler) {
		Transaction.Result r = handler.doTransaction(new MutableData(db.read(seg)));
		if (r.committed) setValue(r.data.getValue());
		Object now = db.read(seg);
		db.post(null, () -> handler.onComplete(null, r.committed, new DataSnapshot(getKey(), now)));
	}
}
