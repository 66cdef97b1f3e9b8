// Stand-in for Bazaar's purchase record: only the product id the app reads.
package billing;

public class Purchase {

	public final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}
}
