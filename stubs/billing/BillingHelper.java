// Stand-in for Bazaar's in-app billing helper. Billing is not rebuilt here: the stand-in never
// takes payment, so every purchase it is asked for fails.
package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class BillingHelper {

	public Context context;
	public boolean setupDone = false;
	public boolean disposed = false;
	public ServiceConnection serviceConnection;
	public IBinder service;
	public PurchaseFinishedListener purchaseListener;

	private String asyncOperation = null;

	public BillingHelper(Context context, String publicKey) {
		this.context = context;
	}

	public void checkNotDisposed() {
		if (disposed) throw new IllegalStateException("BillingHelper was disposed of, so it cannot be used.");
	}

	public void logDebug(String message) {
		Log.d("BillingHelper", message);
	}

	/**
	 * One operation at a time: a second start before flagEndAsync throws.
	 */
	public synchronized void flagStartAsync(String operation) {
		if (asyncOperation != null)
			throw new IllegalStateException("Can't start " + operation + " because " + asyncOperation + " is in progress.");
		asyncOperation = operation;
	}

	public synchronized void flagEndAsync() {
		asyncOperation = null;
	}

	public void launchPurchaseFlow(Activity activity, String sku, PurchaseFinishedListener listener, String payload) {
		checkNotDisposed();
		flagStartAsync("launchPurchaseFlow");
		purchaseListener = listener;
		flagEndAsync();
		listener.onPurchaseFinished(new BillingResult(3, "Billing service unavailable on device."), null);
	}

	public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) {
		checkNotDisposed();
		listener.onConsumeFinished(purchase, new BillingResult(8, "Item not owned: " + purchase.sku));
	}

	/**
	 * No purchase activity is ever started here, so no result belongs to this helper.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
