/*
 * Handles the billing library's callback when consuming a purchase finishes: it logs the purchase
 * and result, then returns early when the activity's billingHelper has been cleared.
 */
package com.fennorex.soundapp;

import billing.BillingResult;
import billing.ConsumeFinishedListener;
import billing.Purchase;
import android.util.Log;

final class HemayatConsumeListener implements ConsumeFinishedListener {

	final Hemayat activity;

	HemayatConsumeListener(Hemayat activity) {

		this.activity=activity;
	}

	@Override
	public final void onConsumeFinished(Purchase purchase, BillingResult result) {
		Log.d("", "Consumption finished. Purchase: " + purchase + ", result: " + result);

		if (activity.billingHelper == null) return;

		result.isSuccess();
	}


}
