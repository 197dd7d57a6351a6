/*
 * Stand-in for Google Play Billing (not served; billing is not rebuilt). There is no store here:
 * told which plans the store offers.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list);
}
