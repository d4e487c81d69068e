/*
 * Receives the position of the equipment row the user tapped.
 */
package com.aldatra.android.app.adapter

interface WorkoutEquipmentCallback {
    fun onEquipmentSelected(position: Int)
}
