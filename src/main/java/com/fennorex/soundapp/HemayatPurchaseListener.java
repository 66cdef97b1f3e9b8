/*
 * Handles the end of a purchase for the Hemayat activity. A failed result shows a long toast and
 * stops. A success whose sku is one of three known ids shows a fixed toast and passes the purchase
 * to billingHelper.consumeAsync, with the activity's consumeListener receiving the outcome.
 */
package com.fennorex.soundapp;

import billing.BillingResult;
import billing.Purchase;
import billing.PurchaseFinishedListener;
import android.util.Log;
import android.widget.Toast;

final class HemayatPurchaseListener implements PurchaseFinishedListener {

	final Hemayat activity;

	HemayatPurchaseListener(Hemayat activity) {
		this.activity=activity;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result, Purchase purchase) {

		// The failure branch returns before purchase.sku is read.
		if (result.isFailure()) {
			Log.d("", "Error purchasing: " + result);
			Toast.makeText(activity, "\u067e\u0631\u062f\u0627\u062e\u062a \u0628\u0627 \u0645\u0634\u06a9\u0644 \u0645\u0648\u0627\u062c\u0647 \u0634\u062f.", Toast.LENGTH_LONG).show();
			return;
		}


		// The three sku branches do the same thing. A purchase with any other sku shows no toast
		// and is not consumed.
		if (purchase.sku.equals("Don100")) {
			Toast.makeText(activity, "\u0628\u0627 \u062a\u0634\u06a9\u0631 \u0627\u0632 \u06a9\u0645\u06a9 \u0634\u0645\u0627.", Toast.LENGTH_LONG).show();
			activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
		}else if (purchase.sku.equals("Don500")) {
			Toast.makeText(activity, "\u0628\u0627 \u062a\u0634\u06a9\u0631 \u0627\u0632 \u06a9\u0645\u06a9 \u0634\u0645\u0627.", Toast.LENGTH_LONG).show();
			activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
		}else if (purchase.sku.equals("Don1000")) {
			Toast.makeText(activity, "\u0628\u0627 \u062a\u0634\u06a9\u0631 \u0627\u0632 \u06a9\u0645\u06a9 \u0634\u0645\u0627.", Toast.LENGTH_LONG).show();
			activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
		}
	}
}
