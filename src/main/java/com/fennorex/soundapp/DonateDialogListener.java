/*
 * Receives the result of a billing inventory query. It first dismisses the progress dialog, then,
 * on success, sets setupDone to true when the inventory holds the purchase Don100.
 */
package com.fennorex.soundapp;

import billing.BillingResult;
import billing.BillingStateListener;
import billing.Inventory;

final class DonateDialogListener implements BillingStateListener
{
    final Hemayat hemayat;

    DonateDialogListener(Hemayat hemayat)
    {
        this.hemayat = hemayat;
    }

    @Override
    public final void onQueryFinished(BillingResult result, Inventory inventory)
    {
        hemayat.progressDialog.dismiss();
        // On failure, nothing happens beyond the dismissal.
        if (!result.isFailure())
            if (inventory.hasPurchase("Don100"))
                this.hemayat.setupDone = inventory.hasPurchase("Don100");
            else if (!inventory.hasPurchase("Don500"))
            {
                inventory.hasPurchase("Don1000");
            }
    }
}
