/*
 * Stand-in for Google Play Billing (not served; billing is not rebuilt). There is no store here:
 * told of purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);
}
