/*
 * Scales a time to a per-100 distance pace: 60 seconds over 50 gives 120.0.
 */
package com.aldatra.data.entity

class TimeInterval constructor(diTime: DITime) {

    val baseTime: Double = diTime.seconds * (100.0 / diTime.distance)

}
