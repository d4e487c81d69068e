/*
 * Supplies user, device, OS, subscription and locale values for tracking events. User id and
 * premium status are read through local blocking API calls and cached in fields, so later calls
 * skip the lookup. Lookup failures fall back to defaults instead of throwing.
 */
package com.aldatra.data.api

import com.aldatra.data.Api
import com.aldatra.data.DeviceUtils
import com.aldatra.data.StringUtils
import com.aldatra.data.repository.subscription.SubscriptionQuery

class DefaultInfoSupplier(
  val subscriptionApi: Api.SubscriptionApi,
  val userApi: Api.UserApi): InfoSupplier {

  var userId: String? = null
  /**
   * Cache for supplySubscribed; BatchAnalyticsService.flushPremium resets it to null.
   */
  var premium: Boolean? = null

  override fun supplyUserId(): String? {
    return try {
      if (userId == null) {
        val result = userApi.loadCurrentUserLocalBlocking()
        userId = result?.user?.userId
      }

      // A missing user yields "", while a failed lookup yields null.
      userId ?: ""
    } catch (e: Exception) {
      null
    }
  }

  override fun supplyDeviceType(): String {
    return try {
      val name = StringUtils.getDeviceName()
      "android:${name}"
    } catch (e: Exception) {
      "android"
    }
  }

  override fun supplyOsVersion(): String {
    return try {
      StringUtils.getOSVersion()
    } catch (e: Exception) {
      ""
    }
  }

  override fun supplySubscribed(): Boolean {
    try {
      if (premium == null) {
        val sub = subscriptionApi.loadSubscriptionLocalBlocking(SubscriptionQuery.status())
        // No stored subscription counts as not subscribed.
        premium = sub?.hasAnyAccess() ?: false
      }
    } catch (e: Exception) {}

    return premium!!
  }

  override fun supplyLocale(): String {
    return try {
      DeviceUtils.getLanguageId()
    } catch (e: Exception) {
      ""
    }
  }
}
