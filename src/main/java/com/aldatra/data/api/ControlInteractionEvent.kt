/*
 * Tracking event for an interaction with a UI control, tagged "ControlInteractionEvent" and
 * carrying the control's name, type and pixel size.
 */
package com.aldatra.data.api

internal class ControlInteractionEvent(
  val controlName: String,
  infoSupplier: InfoSupplier,
  referrerPage: String?,
  referrerControl: String?,
  val controlType: String?,
  val controlWidth: Int,
  val controlHeight: Int
) : TrackingEvent(
  eventType = "ControlInteractionEvent",
  infoSupplier = infoSupplier,
  referrerPage = referrerPage,
  referrerControl = referrerControl
)
