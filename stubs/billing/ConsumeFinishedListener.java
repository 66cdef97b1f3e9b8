// Stand-in for Bazaar's billing callback of the same role.
package billing;

public interface ConsumeFinishedListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
