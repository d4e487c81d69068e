/*
 * Lets the user pick a pool course: one of the standard courses, a 33.333 preset in meters or
 * yards, or a custom length with a unit. The dialog acts as the view of a PoolCoursePresenter.
 * User actions on the radio group, the unit spinner and the length field are forwarded to the
 * presenter, which calls back into the show methods and the two onOkClick overloads. build creates
 * the MaterialDialog and finds its views before handing itself to the presenter. The final choice
 * reaches the listener either as a course or as a length with a unit.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.adapter.UnitSpinnerAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.PoolCoursePresentation;
import com.aldatra.android.app.presenter.PoolCoursePresenter;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;

public class PoolCourseDialog extends TrackedDialog implements PoolCoursePresentation, RadioGroup.OnCheckedChangeListener {

    private final PoolCoursePresenter poolCoursePresenter;

    private MaterialDialog poolCourseDialog;
    private EditText etPoolLength;
    private RelativeLayout rlCustom;
    private RadioGroup poolCourseRadioGroup;
    private AppCompatSpinner spinner;

    private final PoolCourseDialogListener poolCourseDialogListener;

    private UnitSpinnerAdapter unitSpinnerAdapter;

    public PoolCourseDialog(Context context, PoolCourseDialogListener poolCourseDialogListener, PoolCourse poolCourse, double poolLength, PoolUnit poolUnit) {
        super(context);
        this.poolCourseDialogListener = poolCourseDialogListener;
        // The presenter is made once per dialog and starts from the given course, length and unit.
        poolCoursePresenter = PresenterFactory.createPoolCoursePresenter(poolCourse, poolLength, poolUnit);
        // Any unit other than YARDS, null included, starts the spinner on meters.
        unitSpinnerAdapter = new UnitSpinnerAdapter(context, PoolUnit.YARDS.equals(poolUnit) ? UnitSpinnerAdapter.Unit.YARDS : UnitSpinnerAdapter.Unit.METERS);
    }

    private void build() {
        poolCourseDialog = new MaterialDialog.Builder(context)
                .title(R.string.my_pool_course)
                .theme(Theme.LIGHT)
                .customView(R.layout.view_pool_course_dialog, true)
                .positiveText(R.string.ok)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        poolCoursePresenter.onOkClick();
                    }
                })
                .build();

        initViews();
        // Called after initViews, so any presenter calls into the show methods find the views in
        // place.
        poolCoursePresenter.onCreateView(this);
    }

    private void initViews() {
        poolCourseRadioGroup = (RadioGroup) poolCourseDialog.findViewById(R.id.rgPoolCourse);
        rlCustom = (RelativeLayout) poolCourseDialog.findViewById(R.id.rlCustom);

        spinner = (AppCompatSpinner) poolCourseDialog.findViewById(R.id.spinner);
        spinner.setAdapter(unitSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Takes the enum by position, so the spinner's items must be in the same order as
                // UnitSpinnerAdapter.Unit.values().
                UnitSpinnerAdapter.Unit unit = UnitSpinnerAdapter.Unit.values()[position];
                poolCoursePresenter.onPoolUnitChanged(unit.equals(UnitSpinnerAdapter.Unit.METERS) ? PoolUnit.METERS : PoolUnit.YARDS);
                unitSpinnerAdapter.setUnit(unit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        etPoolLength = (EditText) poolCourseDialog.findViewById(R.id.etPoolLength);
        etPoolLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(android.text.Editable editable) {
                try {
                    // Text that is not a number, such as an empty field or a lone ".", is ignored,
                    // so the presenter is not told of any change.
                    double value = Double.valueOf(editable.toString());
                    poolCoursePresenter.onPoolLengthChanged(value);
                } catch (NumberFormatException nfe) {

                }
            }
        });

        poolCourseRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void show() {
        super.show();
        build();
        poolCourseDialog.show();
    }

    @Override
    public void showPoolCourse(PoolCourse poolCourse) {
        // The listener is removed while checking in code, so that this change is not fed back
        // through onCheckedChanged to the presenter.
        poolCourseRadioGroup.setOnCheckedChangeListener(null);

        int id = -1;
        switch (poolCourse) {
            case SCY:
                id = R.id.rbSCY;
                break;
            case SCM:
                id = R.id.rbSCM;
                break;
            case LCM:
                id = R.id.rbLCM;
                break;
        }
        // With no matching case, id stays -1, and RadioGroup.check(-1) clears the selection.
        poolCourseRadioGroup.check(id);

        poolCourseRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void showCustomSeekBar(boolean show) {
        if (show) {
            poolCourseRadioGroup.setOnCheckedChangeListener(null);
            // Checks the custom button with the listener detached, so onCustomSelected is not
            // called a second time.
            poolCourseRadioGroup.check(R.id.rbCustom);
            poolCourseRadioGroup.setOnCheckedChangeListener(this);
        }
        rlCustom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCustomLength(double length, PoolUnit poolUnit) {
        // setText fires the afterTextChanged watcher, so the presenter receives this same length
        // again as a change.
        etPoolLength.setText(String.valueOf(length));
        unitSpinnerAdapter.setUnit(PoolUnit.YARDS.equals(poolUnit) ? UnitSpinnerAdapter.Unit.YARDS : UnitSpinnerAdapter.Unit.METERS);
    }

    @Override
    public void showLengthError() {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        boolean showCustom = false;

        PoolCourse poolCourse = null;
        // Defaults for unknown ids; custom keeps the unit and length that onCustomSelected shows.
        PoolUnit poolUnit = PoolUnit.METERS;
        double poolLength = 0.0;

        // Ids not listed here leave poolCourse null and showCustom false, so they fall to the else
        // branch with meters and a length of 0.0.
        switch (i) {
            case R.id.rbSCY:
                poolCourse = PoolCourse.SCY;
                break;
            case R.id.rbSCM:
                poolCourse = PoolCourse.SCM;
                break;
            case R.id.rbLCM:
                poolCourse = PoolCourse.LCM;
                break;
            case R.id.rbCustom:
                showCustom = true;
                // Only the presenter is told here; the custom panel is shown through
                // showCustomSeekBar.
                poolCoursePresenter.onCustomSelected();
                break;
            case R.id.rb33m:
                poolUnit = PoolUnit.METERS;
                poolLength = 33.333;
                break;
            case R.id.rb33y:
                poolUnit = PoolUnit.YARDS;
                poolLength = 33.333;
                break;
        }

        // Standard courses go as a course, the 33.333 presets as a unit and length pair.
        if (poolCourse != null) {
            poolCoursePresenter.onPoolCourseChanged(poolCourse);
        } else if (!showCustom) {
            poolCoursePresenter.onPoolUnitChanged(poolUnit);
            poolCoursePresenter.onPoolLengthChanged(poolLength);
            // Hides the custom panel, since a preset was chosen.
            showCustomSeekBar(false);
        }
    }

    @Override
    public void onOkClick(PoolCourse poolCourse) {
        // A standard course is sent with a length of 0 and a null unit.
        poolCourseDialogListener.onPoolCourseOkClick(poolCourse, 0, null);
    }

    @Override
    public void onOkClick(double poolLength, PoolUnit poolUnit) {
        // A custom or preset length is sent with a null course.
        poolCourseDialogListener.onPoolCourseOkClick(null, poolLength, poolUnit);
    }

    public interface PoolCourseDialogListener {

        void onPoolCourseOkClick(PoolCourse poolCourse, double poolLength, PoolUnit poolUnit);
    }
}
