/*
 * Declares void callbacks for choosing a standard pool course or a custom length.
 */
package com.aldatra.android.app.presentation;

import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;

public interface PoolCoursePresentation {
    void showPoolCourse(PoolCourse poolCourse);
    void showCustomLength(double length, PoolUnit poolUnit);
    void showCustomSeekBar(boolean show);
    void onOkClick(PoolCourse poolCourse);
    /**
     * Overloads onOkClick. A PoolCourse argument selects the first form, and a double length with
     * a PoolUnit selects the second. Java picks the form by argument types at compile time.
     */
    void onOkClick(double length, PoolUnit unit);
    void showLengthError();
}
