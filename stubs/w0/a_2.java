// Stands in for the billing library's connection-state listener (obfuscated name w0.a_2 kept).
package w0;

import com.android.billingclient.api.BillingResult;

public interface a_2 {
	void onBillingSetupFinished(BillingResult result);

	void onBillingServiceDisconnected();
}
