// Stands in for com.android.billingclient.api.QueryProductDetailsParams and its Product; a() starts a builder, builder a() builds.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
	final List<Product> products;

	private QueryProductDetailsParams(List<Product> products) {
		this.products = products;
	}

	public static Builder a() {
		return new Builder();
	}

	public static class Builder {
		private List<Product> products;

		public Builder setProductList(List<Product> products) {
			this.products = products;
			return this;
		}

		public QueryProductDetailsParams a() {
			return new QueryProductDetailsParams(products);
		}
	}

	public static class Product {
		final String id, type;

		private Product(String id, String type) {
			this.id = id;
			this.type = type;
		}

		public static Builder a() {
			return new Builder();
		}

		// b(product id), c(product type)
		public static class Builder {
			private String id, type;

			public Builder b(String id) {
				this.id = id;
				return this;
			}

			public Builder c(String type) {
				this.type = type;
				return this;
			}

			/**
			 * Builds even with a null id or type, unlike the real Product.Builder, which throws
			 * when either is missing.
			 */
			public Product a() {
				return new Product(id, type);
			}
		}
	}
}
