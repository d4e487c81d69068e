/*
 * Pairs a Zone with a lap count; GaugeUtils.getNumLaps sums these counts.
 */
package com.aldatra.android.app.view

import com.aldatra.data.entity.Zone

class GaugeItem (val zone: Zone, val laps: Int)
