/*
 * Describes a request for historical totals: which measure, a date range, a grouping interval and
 * the first weekday. It can cross Android component boundaries as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on field order, with enums sent as names and dates as
 * serialized objects. equals and hashCode cover the same five fields.
 */
package com.aldatra.data.repository.historical_data

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/*
	GroupBy: The time intervals to group by
 */
class HistoricalDataQuery(
	var dataType: DataType,
	var startDate: Date,
	var endDate: Date,
	var groupBy: GroupBy,
	val startOfWeek: StartOfWeek) : Parcelable {

	enum class GroupBy {
		DAY, WEEK, MONTH
	}

	enum class DataType {
		DISTANCE, DURATION, WORKOUTS, PACE
	}

	enum class StartOfWeek {
		SUNDAY, MONDAY
	}

	/**
	 * Equality compares every field, so queries differing only in grouping compare
	 * unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		}
		if (other !is HistoricalDataQuery) {
			return false
		}
		val historicalDataQuery = other as HistoricalDataQuery?
		if (this.dataType !== historicalDataQuery!!.dataType) {
			return false
		}
		if (this.startDate != historicalDataQuery.startDate) {
			return false
		}
		return if (this.endDate != historicalDataQuery!!.endDate) {
			false
		} else this.groupBy == historicalDataQuery.groupBy && this.startOfWeek == historicalDataQuery.startOfWeek

	}

	/**
	 * Hashes the same fields equals compares, keeping equal queries in the same hash bucket.
	 */
	override fun hashCode(): Int {
		var result = dataType.hashCode()
		// Multiplying by 31 before each addition makes field order matter, so swapped start and
		// end dates usually hash differently.
		result = 31 * result + startDate.hashCode()
		result = 31 * result + endDate.hashCode()
		result = 31 * result + groupBy.hashCode()
		result = 31 * result + startOfWeek.hashCode()
		return result
	}

	override fun describeContents(): Int {
		// Zero means the parcel carries no file descriptors.
		return 0
	}

	override fun writeToParcel(
		out: Parcel,
		flags: Int) {
		// createFromParcel reads fields in this exact order, so any change must be made in both
		// places.
		out.writeString(dataType.name)
		out.writeSerializable(startDate)
		out.writeSerializable(endDate)
		out.writeString(groupBy.name)
		out.writeString(startOfWeek.name)
	}

	class Creator : Parcelable.Creator<HistoricalDataQuery> {
		override fun createFromParcel(parcel: Parcel): HistoricalDataQuery {
			// valueOf throws IllegalArgumentException if a written name no longer matches a
			// constant, and !! throws if a string is missing.
			return HistoricalDataQuery(
				DataType.valueOf(parcel.readString()!!),
				parcel.readSerializable() as Date,
				parcel.readSerializable() as Date,
				GroupBy.valueOf(parcel.readString()!!),
				StartOfWeek.valueOf(parcel.readString()!!))
		}

		override fun newArray(size: Int): Array<HistoricalDataQuery?> {
			return arrayOfNulls(size)
		}
	}

	companion object {

		@JvmField
		val CREATOR: Parcelable.Creator<HistoricalDataQuery> = Creator()
	}
}
