/*
 * Turns a cloud map that describes one event (stroke, pool course and distance) and its list of
 * race maps into an EventTimes. Stroke and pool course arrive as ordinals and are mapped through
 * the values arrays of the enums. The nested races go to a RaceCloudTransformer that the
 * constructor builds once and every call reuses.
 */
package com.aldatra.data.entity.event_times;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.race.RaceCloudTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventTimesCloudTransformer extends Transformer<Map<String, Object>, EventTimes> {

  private final RaceCloudTransformer raceCloudTransformer;

  public EventTimesCloudTransformer() {
    this.raceCloudTransformer = new RaceCloudTransformer();
  }

  @Override public EventTimes transformFrom(final Map<String, Object> data) {
    final int strokeIndex = MapUtils.safeGetNumber(data, "stroke", 0).intValue();
    final Stroke stroke = Stroke.values()[strokeIndex];
    final int poolCourseIndex = MapUtils.safeGetNumber(data, "poolCourse", 0).intValue();
    final PoolCourse poolCourse = PoolCourse.values()[poolCourseIndex];
    final int distance = MapUtils.safeGetNumber(data, "distance", 0).intValue();
    // An empty list is the default for the races entry, and it is then passed to the race
    // transformer like any other list.
    final List<Map<String, Object>> races = 
        MapUtils.safeGetList(data, "races", new ArrayList<Map<String, Object>>());
    final List<Race> transformedRaces = raceCloudTransformer.transformFromList(races, false);
    return new EventTimes(stroke, poolCourse, distance, transformedRaces);
  }
}
