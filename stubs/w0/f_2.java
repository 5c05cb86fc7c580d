// Stands in for the billing library's purchases-updated listener (obfuscated name w0.f_2 kept).
package w0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface f_2 {
	void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
