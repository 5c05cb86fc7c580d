// Stands in for com.android.billingclient.api.BillingResult: b() is the response code (0 OK, 1 user cancelled).
package com.android.billingclient.api;

public class BillingResult {
	private final int code;

	public BillingResult(int code) {
		this.code = code;
	}

	public int b() {
		return code;
	}
}
