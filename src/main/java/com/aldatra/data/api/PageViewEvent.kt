/*
 * Describes one page view as a tracking event named "PageViewEvent", adding page name, modal and
 * full-screen flags, and page size in pixels or whatever unit callers pass.
 */
package com.aldatra.data.api

class PageViewEvent(infoSupplier: InfoSupplier,
                    referrerPage: String?,
                    referrerControl: String?,
                    val pageName: String,
                    val isModal: Boolean,
                    val isFullScreen: Boolean,
                    val pageWidth: Int,
                    val pageHeight: Int) : TrackingEvent("PageViewEvent", infoSupplier, referrerPage, referrerControl)
