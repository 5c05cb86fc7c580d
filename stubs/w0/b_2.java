// Stands in for the billing library's consume parameters, its own builder (obfuscated name w0.b_2 kept): b() starts, b(token) sets the token, a() builds.
package w0;

public class b_2 {
	private String token;

	public static b_2 b() {
		return new b_2();
	}

	public b_2 b(String purchaseToken) {
		token = purchaseToken;
		return this;
	}

	public b_2 a() {
		return this;
	}

	public String token() {
		return token;
	}
}
