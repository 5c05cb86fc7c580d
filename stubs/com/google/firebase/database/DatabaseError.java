// Stands in for com.google.firebase.database.DatabaseError (the in-memory tree never fails or cancels).
package com.google.firebase.database;

public class DatabaseError {
}
