/*
 * Converts a SetGroup into its network form, copying fields one to one and keeping the order of
 * the sets.
 */
package com.aldatra.data.remote

import com.aldatra.data.entity.SetGroup

object RemoteSetGroupMapper {
    fun from(setGroup: SetGroup): RemoteSetGroup {
        return RemoteSetGroup(
            setGroup.title,
            setGroup.reps,
            setGroup.sets.map {
                RemoteSetGroup.RemoteSet(
                    it.reps,
                    it.distance,
                    it.stroke?.ordinal,
                    it.zone?.ordinal,
                    it.interval,
                    it.goalTime,
                    it.notes
                )
            })
    }
}
