/*
 * Turns a cloud race map into a Race. It reads the ids, meet and team strings, timing numbers,
 * completion date and the "time" list through MapUtils with defaults. Stroke and pool course are
 * stored as ordinals and resolved through the values arrays of the enums. A null or empty map
 * yields null.
 */
package com.aldatra.data.entity.race;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RaceCloudTransformer extends Transformer<Map<String, Object>, Race> {

  @Override public Race transformFrom(final Map<String, Object> data) {
    if (data == null || data.isEmpty()) return null;
    final String objectId = (String) MapUtils.safeGet(data, "objectId", "");
    // The raw List type means the element type of the stored times is not checked here.
    final List time = MapUtils.safeGetList(data, "time", new ArrayList<>());
    final Date dateCompleted = (Date) MapUtils.safeGet(data, "dateCompleted", new Date());
    final int reactionTime = MapUtils.safeGetNumber(data, "reactionTime", 0).intValue();
    final int totalTime = MapUtils.safeGetNumber(data, "totalTime", 0).intValue();
    final String meet = (String) MapUtils.safeGet(data, "meet", "");
    final String team = (String) MapUtils.safeGet(data, "team", "");
    final String usmsTimeId = (String) MapUtils.safeGet(data, "usmsTimeId", "");
    final int strokeIndex = MapUtils.safeGetNumber(data, "stroke", 0).intValue();
    final Stroke stroke = Stroke.values()[strokeIndex];
    final int poolCourseIndex = MapUtils.safeGetNumber(data, "poolCourse", 0).intValue();
    final PoolCourse poolCourse = PoolCourse.values()[poolCourseIndex];
    final int distance = MapUtils.safeGetNumber(data, "distance", 0).intValue();
    // The argument order differs from the read order: reactionTime comes before dateCompleted, and
    // totalTime comes after team.
    return new Race(objectId, time, reactionTime, dateCompleted, stroke, poolCourse, distance, 
        meet, team, totalTime, usmsTimeId);
  }
}
