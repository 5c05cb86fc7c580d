// Stands in for com.android.billingclient.api.PendingPurchasesParams, its own builder: c() starts, b() enables one-time products, a() builds.
package com.android.billingclient.api;

public class PendingPurchasesParams {
	boolean oneTimeProducts;

	public static PendingPurchasesParams c() {
		return new PendingPurchasesParams();
	}

	public PendingPurchasesParams b() {
		oneTimeProducts = true;
		return this;
	}

	public PendingPurchasesParams a() {
		return this;
	}
}
