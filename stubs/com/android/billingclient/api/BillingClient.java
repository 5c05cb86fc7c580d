// Stands in for com.android.billingclient.api.BillingClient: a store that never takes payment. Setup answers OK, products
// come back without prices, every purchase flow is cancelled by the user, consuming answers OK. Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
	private final w0.f_2 purchasesListener;

	private BillingClient(w0.f_2 purchasesListener) {
		this.purchasesListener = purchasesListener;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public static class Builder {
		private w0.f_2 listener;

		public Builder setListener(w0.f_2 listener) {
			this.listener = listener;
			return this;
		}

		public Builder enablePendingPurchases(PendingPurchasesParams params) {
			return this;
		}

		public BillingClient a() {
			return new BillingClient(listener);
		}
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	public void startConnection(w0.a_2 l) {
		post(() -> l.onBillingSetupFinished(new BillingResult(0)));
	}

	public void queryProductDetailsAsync(QueryProductDetailsParams params, w0.e_2 l) {
		List<ProductDetails> list = new ArrayList<>();
		for (QueryProductDetailsParams.Product p : params.products) list.add(new ProductDetails(p.id));
		post(() -> l.onProductDetailsResponse(new BillingResult(0), list));
	}

	/**
	 * The activity and params are ignored here; the real client shows the store's purchase screen.
	 */
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		post(() -> purchasesListener.onPurchasesUpdated(new BillingResult(1), null));
		return new BillingResult(0);
	}

	public void consumeAsync(w0.b_2 params, w0.c_2 l) {
		String token = params.token();
		post(() -> l.onConsumeResponse(new BillingResult(0), token));
	}
}
