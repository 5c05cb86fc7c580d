// Stands in for com.android.billingclient.api.Purchase: c() is the state (1 purchased, 2 pending), d() the token, b() the product ids.
// The stand-in store never makes one; only a test builds one to deliver a paid purchase itself.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
	private final int state;
	private final String token;
	private final List<String> products;

	public Purchase(int state, String token, List<String> products) {
		this.state = state;
		this.token = token;
		this.products = products;
	}

	public int c() {
		return state;
	}

	public String d() {
		return token;
	}

	public List<String> b() {
		return products;
	}
}
