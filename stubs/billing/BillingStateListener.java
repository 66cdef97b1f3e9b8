// Stand-in for Bazaar's billing callback of the same role.
package billing;

public interface BillingStateListener {
	void onQueryFinished(BillingResult result, Inventory inventory);
}
