// Stand-in for the Play Billing client. It answers unpaid: it knows no product and no purchase,
// and a purchase flow ends cancelled. Only a test's own call can put products in (addSkuDetails)
// or let the next purchase go through (setNextPurchaseGoesThrough); no start or setting does.
// Purchases that went through stay owned for the life of the process. Results come on the main
// thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {
    private static final List<SkuDetails> products = new ArrayList<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextPurchaseGoesThrough;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * For tests only: a product the store offers from now on.
     */
    public static synchronized void addSkuDetails(SkuDetails details) {
        products.add(details);
    }

    /**
     * For tests only: whether the next purchase flow is paid; it goes back to unpaid after that.
     */
    public static synchronized void setNextPurchaseGoesThrough(boolean goesThrough) {
        nextPurchaseGoesThrough = goesThrough;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        handler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    /**
     * Nothing to release: the stand-in holds no connection.
     */
    public void endConnection() {
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (BillingClient.class) {
            return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(owned));
        }
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (SkuDetails details : products) {
                if (params.getSkusList().contains(details.getSku()) && params.getSkuType().equals(details.getType())) {
                    found.add(details);
                }
            }
        }
        handler.post(() -> responseListener.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = null;
        synchronized (BillingClient.class) {
            if (nextPurchaseGoesThrough) {
                nextPurchaseGoesThrough = false;
                purchase = new Purchase(params.getSku(), "GPA." + UUID.randomUUID());
                owned.add(purchase);
            }
        }
        List<Purchase> purchases = purchase == null ? null : Collections.singletonList(purchase);
        int responseCode = purchase == null ? BillingResponse.USER_CANCELED : BillingResponse.OK;
        handler.post(() -> listener.onPurchasesUpdated(responseCode, purchases));
        return BillingResponse.OK;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }
}
