/*
 * Stand-in for Google Play Billing (not served; billing is not rebuilt). There is no store here:
 * told how the connection ended.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
