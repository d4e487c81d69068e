package com.aldatra.data.entity

import android.os.Parcel
import android.os.Parcelable

class SelectedDay : Parcelable {
    var active: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The active flag is written as an int, so a SelectedDay comes back from a parcel with the
     * same active value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(if (active) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelectedDay> {
        override fun createFromParcel(parcel: Parcel): SelectedDay {
            return SelectedDay().apply {
                // The active flag is read back in step with writeToParcel.
                active = parcel.readInt() != 0
            }
        }

        override fun newArray(size: Int): Array<SelectedDay?> {
            return arrayOfNulls(size)
        }
    }
}
