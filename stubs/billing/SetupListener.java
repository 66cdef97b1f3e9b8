// Stand-in for Bazaar's billing callback of the same role.
package billing;

public interface SetupListener {
	void onSetupFinished(BillingResult result);
}
