package com.aldatra.data.entity

import android.os.Parcel
import android.os.Parcelable

class SelectedDay : Parcelable {
    var active: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only a constant is written and active is not, so a SelectedDay always comes back from a
     * parcel with active false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(1)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectedDay> {
        override fun createFromParcel(parcel: Parcel): SelectedDay {
            return SelectedDay().apply {
                // The constant is read and discarded to keep the parcel position in step with
                // writeToParcel.
                parcel.readInt()
            }
        }

        override fun newArray(size: Int): Array<SelectedDay?> {
            return arrayOfNulls(size)
        }
    }
}
