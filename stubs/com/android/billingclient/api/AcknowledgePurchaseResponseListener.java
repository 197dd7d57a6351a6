/*
 * Stand-in for Google Play Billing (not served; billing is not rebuilt). There is no store here:
 * told whether a purchase was acknowledged.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
