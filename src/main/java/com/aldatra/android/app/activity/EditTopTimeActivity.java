package com.aldatra.android.app.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.fragment.dialog.MSMDialog;
import com.aldatra.android.app.presentation.EditTopTimesPresentation;
import com.aldatra.android.app.presenter.EditTopTimesPresenter;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adds a race time (extras "stroke", "poolCourse", "distance") or edits one (extra "race"): total,
 * reaction time, date, splits, meet and team. Times are entered with MSMDialog and saved from the
 * menu through EditTopTimesPresenter.
 */
public class EditTopTimeActivity extends TrackedAppCompatActivity
        implements EditTopTimesPresentation, MSMDialog.MSMDialogListener {

    Toolbar toolbar;
    TextView tvTotalTime;
    TextView tvReactionTime;
    TextView tvDate;
    TextView tvSplitsLabel;
    LinearLayout llSplits;
    EditText etMeet;
    EditText etTeam;
    ProgressBar progressBar;

    private EditTopTimesPresenter presenter;
    private Date date;
    private int totalTime;
    private int reactionTime;
    private List<Integer> splits;
    /**
     * True while the presenter's values are written into the text fields, so the watchers do not
     * report them back as user edits.
     */
    private boolean showingValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_top_time);
        bindViews();

        Race race = getIntent().getParcelableExtra("race");
        Stroke stroke = race != null ? race.getStroke() : (Stroke) getIntent().getSerializableExtra("stroke");
        PoolCourse poolCourse = race != null ? race.getPoolCourse() : (PoolCourse) getIntent().getSerializableExtra("poolCourse");
        int distance = race != null ? race.getDistance() : getIntent().getIntExtra("distance", 0);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(distance + " " + StringUtils.getFullStrokeDisplayText(this, stroke));

        findViewById(R.id.llTotalTime).setOnClickListener(v -> showTimeDialog(new MSMDialog(this, totalTime, MSMDialog.Mode.TotalTime)));
        findViewById(R.id.llReactionTime).setOnClickListener(v -> showTimeDialog(new MSMDialog(this, reactionTime, MSMDialog.Mode.Reaction)));
        findViewById(R.id.llDate).setOnClickListener(v -> showDateDialog());
        etMeet.addTextChangedListener(new FieldWatcher() {
            @Override
            void onChanged(String text) {
                presenter.onMeetChanged(text);
            }
        });
        etTeam.addTextChangedListener(new FieldWatcher() {
            @Override
            void onChanged(String text) {
                presenter.onTeamChanged(text);
            }
        });

        presenter = PresenterFactory.createEditTopTimesPresenter(stroke, poolCourse, distance, race);
        presenter.onCreateView(this);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
        tvReactionTime = (TextView) findViewById(R.id.tvReactionTime);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvSplitsLabel = (TextView) findViewById(R.id.tvSplitsLabel);
        llSplits = (LinearLayout) findViewById(R.id.llSplits);
        etMeet = (EditText) findViewById(R.id.etMeet);
        etTeam = (EditText) findViewById(R.id.etTeam);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    private void showTimeDialog(MSMDialog dialog) {
        dialog.setListener(this);
        dialog.show();
    }

    private void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            calendar.set(year, month, dayOfMonth);
            presenter.onDateSet(calendar.getTime());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_top_time, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_save) {
            presenter.onSaveClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroyView();
        super.onDestroy();
    }

    /**
     * A dialog built with a split position has no mode; it is a split entry.
     */
    @Override
    public void onOkClick(int splitTimePosition, int splitTime, MSMDialog.Mode mode) {
        presenter.onTimeChanged(splitTimePosition, splitTime, mode != null ? mode : MSMDialog.Mode.Split);
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTotalTime(int timeInMilliseconds) {
        totalTime = timeInMilliseconds;
        tvTotalTime.setText(timeInMilliseconds > 0 ? TimeUtils.getTimeDisplayToHundredth(timeInMilliseconds) : "");
    }

    @Override
    public void showSplits(List<Integer> timesInMilliseconds) {
        splits = new ArrayList<>(timesInMilliseconds);
        tvSplitsLabel.setVisibility(View.VISIBLE);
        llSplits.removeAllViews();
        for (int i = 0; i < timesInMilliseconds.size(); i++) {
            final int position = i;
            View row = LayoutInflater.from(this).inflate(R.layout.view_edit_split, llSplits, false);
            ((TextView) row.findViewById(R.id.tvLabel)).setText(StringUtils.getNumberWithSuffix(i + 1) + " " + 50);
            row.setOnClickListener(v -> showTimeDialog(new MSMDialog(this, position, splits.get(position))));
            llSplits.addView(row);
            updateSplit(i, timesInMilliseconds.get(i));
        }
    }

    @Override
    public void updateSplit(int index, int timeInMilliseconds) {
        splits.set(index, timeInMilliseconds);
        TextView tvTime = llSplits.getChildAt(index).findViewById(R.id.tvTime);
        tvTime.setText(timeInMilliseconds > 0 ? TimeUtils.getTimeDisplayToHundredth(timeInMilliseconds) : getString(R.string.profile_time_hint));
    }

    @Override
    public void showReactionTime(int timeInMilliseconds) {
        reactionTime = timeInMilliseconds;
        tvReactionTime.setText(timeInMilliseconds > 0 ? TimeUtils.getTimeDisplayToHundredth(timeInMilliseconds) : "");
    }

    @Override
    public void showDate(Date date) {
        this.date = date;
        tvDate.setText(date != null ? TimeUtils.formatDate(date) : "");
    }

    @Override
    public void showTeam(String team) {
        showText(etTeam, team);
    }

    @Override
    public void showMeet(String meet) {
        showText(etMeet, meet);
    }

    private void showText(EditText editText, String text) {
        String value = text != null ? text : "";
        if (!value.equals(editText.getText().toString())) {
            showingValues = true;
            editText.setText(value);
            showingValues = false;
        }
    }

    @Override
    public void showLeaveDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.profile_leave_title)
                .setMessage(R.string.profile_leave_message)
                .setPositiveButton(R.string.profile_discard, (dialog, which) -> presenter.onExitAccepted())
                .setNegativeButton(R.string.profile_keep_editing, null)
                .show();
    }

    @Override
    public void navigateBack() {
        finish();
    }

    /**
     * The presenter passes the split's position first and the refused split time second.
     */
    @Override
    public void showSplitDifferenceError(final int splitPosition, final int splitTime) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.profile_split_difference)
                .setPositiveButton(R.string.profile_update_total, (dialog, which) -> presenter.onUpdateTotalToSplitsAccepted(splitPosition, splitTime))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void showNotEnoughSplitsError() {
        Toast.makeText(this, R.string.profile_not_enough_splits, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoDateError() {
        Toast.makeText(this, R.string.profile_no_date, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSaveError() {
        Toast.makeText(this, R.string.profile_save_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoTimeEnteredError() {
        Toast.makeText(this, R.string.profile_no_time, Toast.LENGTH_LONG).show();
    }

    private abstract class FieldWatcher implements TextWatcher {
        abstract void onChanged(String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!showingValues) {
                onChanged(s.toString());
            }
        }
    }
}
