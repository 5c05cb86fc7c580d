// Stands in for com.google.firebase.FirebaseApp: the stand-in services need no set-up, so there is one app for the process.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	private static final FirebaseApp app = new FirebaseApp();

	public static FirebaseApp initializeApp(Context context) {
		return app;
	}
}
