package com.aldatra.data.api

import com.aldatra.data.StringUtils

import java.util.Date

/**
 * Class to represent an event to be tracked
 */
open class TrackingEvent(
    /**
     * String used to type it.
     */
    val eventType: String,
    infoSupplier: InfoSupplier,
    /**
     * Page we came from, or null
     */
    var referrerPage: String?,
    /**
     * Control that caused flow to reach here, or null
     */
    var referrerControl: String?
) {
    /**
     * Returns a unique identifier for this event
     */
    val id: String = StringUtils.generateUniqueId()
    /**
     * Returns the time the event was created
     */
    val timeStamp = Date()
    /**
     * Returns the userId
     */
    val userId: String? = infoSupplier.supplyUserId()
    /**
     * Returns the device type
     */
    val deviceType: String = infoSupplier.supplyDeviceType()
    /**
     * Returns the OS type
     */
    val osType: String = infoSupplier.supplyOsVersion()
    /**
     * Returns true if the user is a subscriber
     */
    val isSubscriber: Boolean = infoSupplier.supplySubscribed()
    /**
     * Returns the locale
     */
    val locale: String = infoSupplier.supplyLocale()
}
