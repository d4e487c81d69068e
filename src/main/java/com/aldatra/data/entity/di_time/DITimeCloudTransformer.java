/*
 * Converts a cloud map into a DITime by reading each field through MapUtils with a default. The
 * stored poolCourse and stroke numbers are ordinals and are resolved through the values arrays of
 * PoolCourse and Stroke. There is no empty-map check.
 */
package com.aldatra.data.entity.di_time;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.DITime;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Stroke;

import java.util.Date;
import java.util.Map;

public class DITimeCloudTransformer extends Transformer<Map<String, Object>, DITime> {

  @Override public DITime transformFrom(final Map<String, Object> data) {
    final String objectId = 
        (String) MapUtils.safeGet(data, "objectId", "");
    Date date;
    // The cast is inside the try, so a value under "date" that is not a Date falls back to the
    // current time instead of failing the conversion.
    try {
      date = (Date) MapUtils.safeGet(data, "date", new Date());
    } catch (final Exception e) {
      date = new Date();
    }
    final int distance = 
        MapUtils.safeGet(data, "distance", 0).intValue();
    final Number time = 
        MapUtils.safeGetNumber(data, "time", 0);
    final int poolCourse = 
        MapUtils.safeGet(data, "poolCourse", 0).intValue();
    // poolCourse is an ordinal, where 0 picks the first PoolCourse constant, so reordering that
    // enum changes how stored records read.
    final PoolCourse course = PoolCourse.values()[poolCourse];
    final int stroke = 
        MapUtils.safeGet(data, "stroke", 0).intValue();
    final boolean recommendationSeen = 
        MapUtils.safeGet(data, "recommendationSeen", false).booleanValue();
    final Number recommendationNewTime = 
        MapUtils.safeGetNumber(data, "recommendationNewTime", 0);
    final String recommendationWorkoutId = 
        (String) MapUtils.safeGet(data, "recommendationWorkoutId", "");
    // The null checks turn a missing time or recommendationNewTime into 0 before narrowing to int.
    return new DITime(
        objectId, date, distance, time != null ? time.intValue() : 0, course,
            Stroke.values()[stroke], recommendationSeen,
            recommendationNewTime != null ? recommendationNewTime.intValue() : 0,
            recommendationWorkoutId);
  }
}
