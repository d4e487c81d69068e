// Stand-in for RevenueCat (com.revenuecat.purchases.Purchases). No RevenueCat server is reached:
// the instance keeps the app user id (an anonymous one after logOut) and counts purchase syncs.
// As with the real SDK, reading sharedInstance before configure throws.
package com.revenuecat.purchases

import android.util.Log
import java.util.UUID

class Purchases private constructor(private val configuration: PurchasesConfiguration) {

    private var appUserId = anonymousId()

    /**
     * This always makes a new anonymous id, while the real logOut fails for a user who is already
     * anonymous.
     */
    fun logOut() {
        appUserId = anonymousId()
    }

    fun syncPurchases() {
        Log.i("Purchases", "purchases synced for $appUserId")
    }

    companion object {
        private var instance: Purchases? = null

        private fun anonymousId() = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

        @JvmStatic
        val isConfigured: Boolean
            @Synchronized get() = instance != null

        @JvmStatic
        val sharedInstance: Purchases
            @Synchronized get() = instance
                ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called")

        @JvmStatic
        @Synchronized
        fun configure(configuration: PurchasesConfiguration): Purchases {
            val purchases = Purchases(configuration)
            instance = purchases
            return purchases
        }
    }
}
