/*
 * Holds what a price screen needs for one plan: a currency formatter, the amount, and whether a
 * free trial is offered.
 */
package com.aldatra.data.repository.subscription

import java.text.NumberFormat

class PriceDisplayInfo(val format: NumberFormat, val price: Double, val isFreeTrialAvailable: Boolean)
