// Stand-in for Bazaar's inventory query, run on its own thread and answered through the handler.
package billing;

import android.os.Handler;

public class InventoryRunnable implements Runnable {

	final BillingHelper helper;
	final BillingStateListener listener;
	final Handler handler;

	public InventoryRunnable(BillingHelper helper, BillingStateListener listener, Handler handler) {
		this.helper = helper;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		final BillingResult result = helper.setupDone
				? new BillingResult(0, "Inventory refresh successful.")
				: new BillingResult(3, "Billing is not set up.");
		final Inventory inventory = new Inventory();
		helper.flagEndAsync();
		if (!helper.disposed)
			handler.post(() -> listener.onQueryFinished(result, inventory));
	}
}
