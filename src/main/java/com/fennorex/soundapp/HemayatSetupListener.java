/*
 * Runs when in-app billing setup finishes. It logs the outcome and then, whether setup succeeded
 * or failed, marks queryInventory as the helper's async operation and starts an InventoryRunnable
 * on a new thread. That runnable reports through the activity's billingStateListener.
 */
package com.fennorex.soundapp;

import billing.BillingHelper;
import billing.BillingResult;
import billing.BillingStateListener;
import billing.InventoryRunnable;
import billing.SetupListener;
import android.os.Handler;
import android.util.Log;

final class HemayatSetupListener implements SetupListener {

	final Hemayat activity;

	HemayatSetupListener(Hemayat activity) {
		this.activity=activity;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		Log.d("", "Setup finished.");

		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			Log.d("", "Problem setting up In-app Billing: " + result);
		}

		final BillingHelper helper=activity.billingHelper;
		final BillingStateListener billingStateListener=activity.billingStateListener;
		// new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
		// for anything posted through it to land there.
		final Handler handler=new Handler();

		helper.flagEndAsync();
		helper.flagStartAsync("queryInventory");
		helper.logDebug("refresh inventory");
		new Thread(new InventoryRunnable(helper, billingStateListener, handler)).start();
	}
}
