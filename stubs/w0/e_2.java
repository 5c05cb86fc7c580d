// Stands in for the billing library's product-details listener (obfuscated name w0.e_2 kept).
package w0;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface e_2 {
	void onProductDetailsResponse(BillingResult result, List<ProductDetails> details);
}
