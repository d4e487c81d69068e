/*
 * Resolves each Zone case to a stroke colour resource and returns it as an int through the
 * context's resources, passing no theme. The when has no else branch, so adding a Zone case fails
 * compilation until it gets a colour here.
 */
package com.aldatra.android.app

import android.content.Context
import com.aldatra.data.entity.Zone

object ColorUtils {
    fun getColorForZone(context: Context, zone: Zone): Int {
        return when (zone) {
            Zone.RECOVERY -> context.resources.getColor(R.color.stroke_green, null)
            Zone.EN1 -> context.resources.getColor(R.color.stroke_yellow, null)
            Zone.EN2 -> context.resources.getColor(R.color.stroke_pink, null)
            Zone.EN3 -> context.resources.getColor(R.color.stroke_red, null)
            Zone.SP1 -> context.resources.getColor(R.color.stroke_blue_light, null)
            Zone.SP2 -> context.resources.getColor(R.color.stroke_deep_purple, null)
            Zone.SP3 -> context.resources.getColor(R.color.stroke_orange, null)
            Zone.NONE -> context.resources.getColor(R.color.msp_white, null)
        }
    }
}
