/*
 * Supplies MVPActivity with its presenter, with itself as the presentation and with its layout,
 * and binds views and listeners in initializeView. Typed numbers, the unit radio buttons and the
 * date picker all forward to the presenter, which holds the workout state and pushes it back
 * through the show methods. The date field is only a copy of what the presenter last showed, used
 * to preselect the picker. When logging succeeds, the presenter calls navigateToFeed with its
 * achievements.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.MVPActivity;
import com.aldatra.android.app.presentation.QuickLogPresentation;
import com.aldatra.android.app.presenter.QuickLogPresenter;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.PoolUnit;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Logs a swim from just a distance, a duration in minutes, the unit and the day. A passive view:
 * every input goes to QuickLogPresenter, which builds and logs the workout.
 */
public class QuickLogActivity extends MVPActivity<QuickLogPresentation, QuickLogPresenter> implements QuickLogPresentation {

    private EditText etDistance;
    private EditText etMinutes;
    private RadioButton rbMeters;
    private RadioButton rbYards;
    private TextView tvDate;
    private ProgressBar progressBar;
    /**
     * Starts as the current time so that a picker opened before any showDate call lands on today;
     * showDate then replaces it.
     */
    private Date date = new Date();

    @Override
    public QuickLogPresenter providePresenter() {
        return PresenterFactory.createQuickLogPresenter();
    }

    @Override
    public QuickLogPresentation providePresentation() {
        return this;
    }

    @Override
    public int provideViewResource() {
        return R.layout.activity_quick_log;
    }

    @Override
    public void initializeView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.quick_log);
        etDistance = findViewById(R.id.etDistance);
        etMinutes = findViewById(R.id.etMinutes);
        rbMeters = findViewById(R.id.rbMeters);
        rbYards = findViewById(R.id.rbYards);
        tvDate = findViewById(R.id.tvDate);
        progressBar = findViewById(R.id.progressBar);

        // setText in showDistance and showTime fires these watchers as well, so every value the
        // presenter shows comes straight back to it as a change.
        etDistance.addTextChangedListener(new NumberWatcher() {
            @Override
            void onNumber(int number) {
                getPresenter().onDistanceChanged(number);
            }
        });
        etMinutes.addTextChangedListener(new NumberWatcher() {
            @Override
            void onNumber(int number) {
                getPresenter().onMinutesChanged(number);
            }
        });
        rbMeters.setOnClickListener(v -> getPresenter().onMetersSelected());
        rbYards.setOnClickListener(v -> getPresenter().onYardsSelected());
        tvDate.setOnClickListener(v -> showDatePicker());
        Button buttonLog = findViewById(R.id.buttonLog);
        buttonLog.setOnClickListener(v -> getPresenter().onLogWorkoutClick());
    }

    private void showDatePicker() {
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(date.getTime())
                .build();
        picker.addOnPositiveButtonClickListener(selection -> {
            // The picker's selection is midnight UTC of the chosen day. Reading its fields in UTC
            // and setting them on a local calendar keeps the same calendar day in any zone. For
            // example, 5 March is 00:00 UTC, which is the evening of 4 March in UTC-5, but the UTC
            // fields still give 5 March. Only the date is set, so the time of day stays the
            // current local time.
            Calendar utcDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcDate.setTimeInMillis(selection);
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.set(utcDate.get(Calendar.YEAR), utcDate.get(Calendar.MONTH),
                    utcDate.get(Calendar.DAY_OF_MONTH));
            getPresenter().onDateSet(selectedDate.getTime());
        });
        picker.show(getSupportFragmentManager(), "date dialog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTime(int time) {
        // The time is in seconds and is shown as whole minutes, truncated, so 150 shows "2".
        etMinutes.setText(String.valueOf(time / 60));
    }

    @Override
    public void showDistance(int distance) {
        etDistance.setText(String.valueOf(distance));
    }

    @Override
    public void showPoolUnit(PoolUnit poolUnit) {
        // Both buttons are set so that exactly one is checked; any unit other than YARDS, null
        // included, shows meters.
        rbYards.setChecked(PoolUnit.YARDS.equals(poolUnit));
        rbMeters.setChecked(!PoolUnit.YARDS.equals(poolUnit));
    }

    @Override
    public void showDate(Date date) {
        this.date = date;
        tvDate.setText(TimeUtils.simpleDateWithYear(date));
    }

    @Override
    public void navigateToFeed(List<Achievement> achievements) {
        Intent intent = new Intent(this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The feed gets an empty list instead of null, copied into an ArrayList because the extra
        // requires one. CLEAR_TASK with NEW_TASK makes the feed the only screen left.
        intent.putParcelableArrayListExtra("achievements",
                achievements == null ? new ArrayList<>() : new ArrayList<>(achievements));
        intent.putExtra("tab", MainTabbedActivity.NavSelection.FEED);
        startActivity(intent);
    }

    @Override
    public void showError() {
        Toast.makeText(this, getString(R.string.error_log_workout), Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes each whole number typed; text that does not parse (an emptied field) is not passed.
     */
    private abstract static class NumberWatcher implements TextWatcher {
        abstract void onNumber(int number);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Parses the whole text on every keystroke, so typing "123" sends 1, then 12, then
                // 123. Non-numeric text and values beyond int range, such as "2147483648", throw
                // and are dropped, so the presenter keeps its last number.
                onNumber(Integer.parseInt(s.toString()));
            } catch (NumberFormatException ignored) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
