/*
 * Immutable query holding a stroke, a pool course and a distance for an event-times lookup.
 * Equality is object identity, because equals and hashCode are not overridden.
 */
package com.aldatra.data.repository.event_times;

import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Stroke;

public class EventTimesQuery {
    public final Stroke stroke;
    public final PoolCourse poolCourse;
    public final int distance;

    public EventTimesQuery(Stroke stroke, PoolCourse poolCourse, int distance) {
        this.stroke = stroke;
        this.poolCourse = poolCourse;
        this.distance = distance;
    }
}
