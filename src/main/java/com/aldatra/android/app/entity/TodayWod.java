/*
 * Immutable pairing of a title and an image URL with a Workout, each set once by the constructor.
 */
package com.aldatra.android.app.entity;

import com.aldatra.data.entity.Workout;

public class TodayWod
{
    public final String title;
    public final String imageUrl;
    public final Workout workout;

    public TodayWod(final String title, final String imageUrl, final Workout workout)
    {
        this.title = title;
        this.imageUrl = imageUrl;
        this.workout = workout;
    }
}
