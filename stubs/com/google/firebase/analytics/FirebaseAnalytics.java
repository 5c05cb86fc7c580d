// Stands in for com.google.firebase.analytics.FirebaseAnalytics: events are logged (android.util.Log), not sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Log.i("Analytics", name + " " + params);
	}

	public static class Param {
		public static final String CONTENT_TYPE = "content_type";
		public static final String VALUE = "value";
		public static final String VIRTUAL_CURRENCY_NAME = "virtual_currency_name";
		public static final String ITEM_NAME = "item_name";
	}

	public static class Event {
		public static final String SELECT_CONTENT = "select_content";
		public static final String SPEND_VIRTUAL_CURRENCY = "spend_virtual_currency";
	}
}
