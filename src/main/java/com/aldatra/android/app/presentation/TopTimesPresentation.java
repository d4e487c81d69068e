/*
 * Declares the callbacks a top-times screen implements to list adapter-ready event items, toggle
 * progress, and open details or a new race entry.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.android.app.adapter.EventTimesAdapter;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Stroke;

import java.util.List;

public interface TopTimesPresentation {

    void showEventTimes(List<EventTimesAdapter.EventTimesItem> eventTimesItemList);

    void navigateToEventTimesDetails(EventTimes eventTimes);

    /**
     * Stroke, course and distance together name the event the new race belongs to.
     */
    void navigateToAddRace(Stroke selectedStroke, PoolCourse selectedPoolCourse, int distance);

    void showProgress(boolean showProgress);
}
