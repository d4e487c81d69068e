/*
 * Holds the state of a pool-course picker that offers either a standard course or a custom length
 * with a unit. A unit of null or NONE means the standard course is in effect, and any other unit
 * means the custom length is. onOkClick uses that rule to return one choice or the other to the
 * view.
 */
package com.aldatra.android.app.presenter;

import com.aldatra.android.app.presentation.PoolCoursePresentation;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;

public class PoolCoursePresenter extends LifecyclePresenter<PoolCoursePresentation> {

    private PoolCourse selectedPoolCourse;
    private double customDistance;
    private PoolUnit poolUnit;

    public PoolCoursePresenter(PoolCourse selectedPoolCourse, double customDistance, PoolUnit poolUnit) {
        this.selectedPoolCourse = selectedPoolCourse;
        this.customDistance = customDistance;
        this.poolUnit = poolUnit;
    }

    @Override
    public void afterCreateView() {
        if (view == null) {
            return;
        }
        // A non-zero custom distance takes precedence over a preselected course when the view
        // opens.
        if (customDistance != 0) {
            view.showCustomSeekBar(true);
            view.showCustomLength(customDistance, poolUnit);
        } else if (selectedPoolCourse != null) {
            view.showPoolCourse(selectedPoolCourse);
        }
    }

    public void onPoolCourseChanged(PoolCourse poolCourse) {
        if (view == null) {
            return;
        }
        // Choosing a standard course resets the unit to NONE, so a later onOkClick returns this
        // course.
        poolUnit = PoolUnit.NONE;
        this.selectedPoolCourse = poolCourse;
        view.showCustomSeekBar(false);
    }

    public void onCustomSelected() {
        if (view == null) {
            return;
        }
        // Switching to custom defaults the unit to YARDS only when none is set, and keeps any
        // earlier custom unit.
        if (poolUnit == null || PoolUnit.NONE.equals(poolUnit)) {
            poolUnit = PoolUnit.YARDS;
        }
        view.showCustomSeekBar(true);
        view.showCustomLength(customDistance, poolUnit);
    }

    public void onOkClick() {
        if (view == null) {
            return;
        }
        if (poolUnit == null || PoolUnit.NONE.equals(poolUnit)) {
            view.onOkClick(selectedPoolCourse);
        } else {
            view.onOkClick(customDistance, poolUnit);
        }
    }

    public void onPoolLengthChanged(double length) {
        if (view == null) {
            return;
        }
        // Lengths from 10 to 100 inclusive are accepted. For example, 25 clears the selected
        // course and becomes the custom distance, while 5 or 120 shows an error and keeps the
        // previous values.
        if (length > 100 || length < 10) {
            view.showLengthError();
        } else {
            selectedPoolCourse = null;
            customDistance = length;
        }
    }

    public void onPoolUnitChanged(PoolUnit poolUnit) {
        // There is no view check here. This value alone decides which branch onOkClick takes.
        this.poolUnit = poolUnit;
    }

    public PoolCourse getPoolCourse() {
        return selectedPoolCourse;
    }

    public double getPoolLength() {
        return customDistance;
    }

    public PoolUnit getPoolUnit() {
        return poolUnit;
    }
}
