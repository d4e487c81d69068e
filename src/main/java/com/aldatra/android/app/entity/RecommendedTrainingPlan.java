/*
 * Describes one recommended training plan with its display text, image, pool course, length in
 * weeks and a free flag, all set once by the constructor and never changed.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.TrainingPlan;

import javax.annotation.Nullable;

public class RecommendedTrainingPlan
{
    public final String title;
    public final String imageUrl;
    /**
     * The only field marked nullable, so a recommendation can exist without a TrainingPlan
     * attached; readers should check it before use.
     */
    @Nullable
    public final TrainingPlan trainingPlan;
    public final PoolCourse poolCourse;
    public final int numWeeks;
    public final String description;
    public final boolean isFree;

    public RecommendedTrainingPlan(final String title, final String imageUrl,
                                   @Nullable final TrainingPlan trainingPlan, final PoolCourse poolCourse,
                                   final int numWeeks, final String description, final boolean isFree) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.trainingPlan = trainingPlan;
        this.poolCourse = poolCourse;
        this.numWeeks = numWeeks;
        this.description = description;
        this.isFree = isFree;
    }
}
