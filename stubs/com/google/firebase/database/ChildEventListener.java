// Stands in for com.google.firebase.database.ChildEventListener.
package com.google.firebase.database;

public interface ChildEventListener {
	void onChildAdded(DataSnapshot snapshot, String previousChildKey);

	void onChildChanged(DataSnapshot snapshot, String previousChildKey);

	void onChildRemoved(DataSnapshot snapshot);

	void onChildMoved(DataSnapshot snapshot, String previousChildKey);

	void onCancelled(DatabaseError error);
}
