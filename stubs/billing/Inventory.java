// Stand-in for Bazaar's inventory: the stand-in takes no payment, so it owns nothing.
package billing;

public class Inventory {

	public boolean hasPurchase(String sku) {
		return false;
	}
}
