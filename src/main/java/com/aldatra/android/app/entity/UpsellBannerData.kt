/*
 * Holds the text, image resource and border colour for one upsell banner.
 */
package com.aldatra.android.app.entity

data class UpsellBannerData(var title: String,
                            var description: String,
                            var bannerImage: Int,
                            var borderColor: Int)
