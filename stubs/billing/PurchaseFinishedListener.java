// Stand-in for Bazaar's billing callback of the same role.
package billing;

public interface PurchaseFinishedListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
