// Stands in for the billing library's consume-response listener (obfuscated name w0.c_2 kept).
package w0;

import com.android.billingclient.api.BillingResult;

public interface c_2 {
	void onConsumeResponse(BillingResult result, String purchaseToken);
}
