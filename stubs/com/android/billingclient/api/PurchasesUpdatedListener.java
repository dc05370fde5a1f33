// Stand-in for Play Billing's PurchasesUpdatedListener (see BillingClient in this folder).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
