/*
 * Holds one dryland exercise and lets it pass through an Android Parcel. writeToParcel writes the
 * fields in a fixed order: enumValue, name, descriptionShort, descriptionLong, videoUrl,
 * equipment, tags, difficulty. The parcel constructor must read them back in that same order. This
 * order is not the order the properties are declared in.
 */
package com.aldatra.data.entity

import android.os.Parcel
import android.os.Parcelable

class DrylandExercise : Parcelable {
    val enumValue: Int
    val name: String
    val descriptionShort: String?
    val tags: List<String>?
    val descriptionLong: String
    val videoUrl: String?
    val equipment: List<String>?
    val difficulty: Int

    constructor(
        enumValue: Int,
        name: String,
        descriptionShort: String?,
        descriptionLong: String,
        videoUrl: String?,
        equipment: List<String>?,
        tags: List<String>?,
        difficulty: Int
    ) {
        this.enumValue = enumValue
        this.name = name
        this.descriptionShort = descriptionShort
        this.descriptionLong = descriptionLong
        this.videoUrl = videoUrl
        this.equipment = equipment
        this.tags = tags
        this.difficulty = difficulty
    }

    constructor(parcel: Parcel) {
        enumValue = parcel.readInt()
        // name and descriptionLong are non-null, so a null string in either slot throws during
        // reading.
        name = parcel.readString()!!
        descriptionShort = parcel.readString()
        descriptionLong = parcel.readString()!!
        videoUrl = parcel.readString()
        // A list written as null comes back as null from createStringArrayList, so equipment and
        // tags keep their nullability through the round trip.
        equipment = parcel.createStringArrayList()
        tags = parcel.createStringArrayList()
        difficulty = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(enumValue)
        parcel.writeString(name)
        parcel.writeString(descriptionShort)
        parcel.writeString(descriptionLong)
        parcel.writeString(videoUrl)
        parcel.writeStringList(equipment)
        parcel.writeStringList(tags)
        parcel.writeInt(difficulty)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this companion by the name CREATOR to rebuild instances, and newArray hands
     * the framework null-filled arrays.
     */
    companion object CREATOR : Parcelable.Creator<DrylandExercise> {
        override fun createFromParcel(parcel: Parcel): DrylandExercise = DrylandExercise(parcel)

        override fun newArray(size: Int): Array<DrylandExercise?> = arrayOfNulls(size)
    }
}
