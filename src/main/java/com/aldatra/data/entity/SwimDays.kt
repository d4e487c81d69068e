/*
 * Holds a type string and an optional SelectedDay for each weekday.
 */
package com.aldatra.data.entity

import android.os.Parcel
import android.os.Parcelable

class SwimDays : Parcelable {
    var type: String = ""
    var monday: SelectedDay? = null
    var tuesday: SelectedDay? = null
    var wednesday: SelectedDay? = null
    var thursday: SelectedDay? = null
    var friday: SelectedDay? = null
    var saturday: SelectedDay? = null
    var sunday: SelectedDay? = null

    /**
     * Counts only days that are present with active set, so null and inactive days both count
     * zero. For example, an active Monday, an inactive Tuesday and the other days null give 1.
     */
    fun activeCount(): Int {
        return listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday).filter { it?.active == true }.size
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(1)
        }
    }

    /**
     * Reads back the single int that writeToParcel writes, which keeps the parcel position in
     * step, and returns a SwimDays with default fields.
     */
    companion object CREATOR : Parcelable.Creator<SwimDays> {
        override fun createFromParcel(parcel: Parcel): SwimDays {
            return SwimDays().apply {
                parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<SwimDays?> {
            return arrayOfNulls(size)
        }
    }
}
