// Stands in for com.android.billingclient.api.ProductDetails: b() is the product id; a() would be the one-time offer
// (a() of which is the formatted price), but this store has no prices, so it is null.
package com.android.billingclient.api;

public class ProductDetails {
	private final String id;

	ProductDetails(String id) {
		this.id = id;
	}

	public String b() {
		return id;
	}

	public Offer a() {
		return null;
	}

	public interface Offer {
		String a();
	}
}
