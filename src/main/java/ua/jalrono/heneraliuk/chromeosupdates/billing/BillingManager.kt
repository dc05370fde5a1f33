/*
 * Wraps one BillingClient that is built with this object as its purchase listener, and turns its
 * callbacks into calls on the BillingListener given at construction. A finished setup and a lost
 * service both report through onReady. The in-app purchase list is read right after an OK setup
 * and again after each OK purchase update, and only an OK read reaches onPurchasesUpdated. SKU
 * queries and purchase flows go through the same client, and destroy ends its connection.
 */
package ua.jalrono.heneraliuk.chromeosupdates.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

/**
 * Connects to the billing client at once and reports whether it is ready, then what the user owns;
 * after each completed purchase flow it reports the owned purchases again. What is owned is only
 * what the billing client says.
 */
class BillingManager(private val activity: Activity, private val listener: BillingListener) : PurchasesUpdatedListener {

    /**
     * Both methods are called from the client's callbacks, never by the caller.
     */
    interface BillingListener {
        fun onReady(billingReady: Boolean)
        fun onPurchasesUpdated(purchases: List<Purchase>)
    }

    private val client = BillingClient.newBuilder(activity).setListener(this).build()

    init {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(responseCode: Int) {
                // Any code other than OK reports not ready and skips the purchase read.
                val ready = responseCode == BillingClient.BillingResponse.OK
                listener.onReady(ready)
                if (ready) queryPurchases()
            }

            override fun onBillingServiceDisconnected() {
                // A disconnect only reports not ready, and nothing here tries to reconnect.
                listener.onReady(false)
            }
        })
    }

    private fun queryPurchases() {
        // The read is synchronous. It runs only after an OK setup or an OK purchase update, so the
        // client is connected by then.
        val result = client.queryPurchases(BillingClient.SkuType.INAPP)
        // A failed read is dropped, and the listener keeps the last list it received.
        if (result.responseCode == BillingClient.BillingResponse.OK) {
            listener.onPurchasesUpdated(result.purchasesList)
        }
    }

    fun querySkuDetailsAsync(itemType: String, skus: List<String>, responseListener: SkuDetailsResponseListener) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(itemType).build()
        client.querySkuDetailsAsync(params, responseListener)
    }

    fun launchPurchaseFlow(skuId: String, billingType: String) {
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(skuId).setType(billingType).build())
    }

    override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
        // The purchases passed in are ignored and the full owned list is read again, so the
        // listener gets every in-app purchase, not just the new ones; cancelled or failed flows
        // report nothing.
        if (responseCode == BillingClient.BillingResponse.OK) {
            queryPurchases()
        }
    }

    fun destroy() {
        client.endConnection()
    }
}
