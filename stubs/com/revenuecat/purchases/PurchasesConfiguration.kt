// Stand-in for RevenueCat (com.revenuecat.purchases.PurchasesConfiguration): the settings
// Purchases.configure is given.
package com.revenuecat.purchases

import android.content.Context

/**
 * Of the builder's options, only observerMode exists here; RevenueCat's builder has more, such as
 * appUserID.
 */
class PurchasesConfiguration private constructor(
    internal val context: Context,
    internal val apiKey: String,
    internal val observerMode: Boolean
) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var observerMode = false

        fun observerMode(observerMode: Boolean): Builder {
            this.observerMode = observerMode
            return this
        }

        fun build(): PurchasesConfiguration = PurchasesConfiguration(context, apiKey, observerMode)
    }
}
