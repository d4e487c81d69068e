/*
 * Source of user, device, subscription and locale values for tracking events.
 */
package com.aldatra.data.api

interface InfoSupplier {
  fun supplyUserId(): String?
  fun supplyDeviceType(): String
  fun supplyOsVersion(): String
  fun supplySubscribed(): Boolean
  fun supplyLocale(): String
}
