/*
 * Screen for logging a finished workout. onCreate reads the workout, the completed workout and two
 * training-plan IDs from the launching intent and hands them to a presenter built by
 * PresenterFactory. After that, the activity acts as a passive view: each button and text change
 * is forwarded to the presenter, and the presenter calls back into the show and navigate methods
 * to update the screen. Picking an image follows a fixed chain: showImageChooser checks
 * permissions, EasyImage opens a camera-or-gallery chooser, and its result comes back through
 * onActivityResult and ImageUtils to onBitmapReady, which passes the bitmap to the presenter.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.aldatra.android.app.ImageUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.WorkoutLogPresentation;
import com.aldatra.android.app.presenter.WorkoutLogPresenter;
import com.aldatra.android.app.view.ChangeImageView;
import com.aldatra.android.app.view.StrokeStatsView;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Workout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.aprilapps.easyphotopicker.ChooserType;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Implements WorkoutLogPresentation so the presenter can drive the UI, and
 * ImageUtils.BitmapListener so ImageUtils can deliver a picked image.
 */
public class LogWorkoutActivity extends TrackedFragmentActivity implements WorkoutLogPresentation, ImageUtils.BitmapListener {

    /**
     * These view fields are null until bindViews runs in onCreate, and every show method
     * dereferences them without a check.
     */
    RelativeLayout rlShare;
    StrokeStatsView strokeStatsView;
    EditText etWorkoutComments;
    TextView tvWorkoutComments;
    ProgressBar progressBar;
    TextView tvWorkoutTitle;
    View llShareText;
    TextView tvShareTitle;

    ImageView ivEditTitle;
    ImageView ivEditDate;
    ImageView ivEditComments;
    TextView tvDate;
    Button buttonSaveComments;
    Button buttonBottom;

    View rlImageSelector;
    ChangeImageView changeImageView;
    ImageView ivWorkoutImage;

    TextView tvDistance;
    TextView tvTimeOverview;
    TextView tvDistanceLabel;

    Toolbar toolbar;

    /**
     * Assigned in onCreate before any listener is registered, so every listener and callback below
     * can use it without a null check.
     */
    private WorkoutLogPresenter workoutLogPresenter;

    /**
     * A single EasyImage instance is shared by the chooser calls and onActivityResult, so the
     * result is handled by the same object that opened the chooser.
     */
    private final EasyImage easyImage =
            new EasyImage.Builder(this)
                    .setChooserTitle("Choose an image")
                    .setChooserType(ChooserType.CAMERA_AND_GALLERY)
                    .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because bindViews looks up every view by ID.
        setContentView(R.layout.activity_log_workout);
        bindViews();
        // The toolbar has to be bound before it becomes the action bar, and getActionBar is only
        // used after setActionBar.
        setActionBar(toolbar);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(getResources().getString(R.string.log_workout));
        Intent intent = getIntent();
        Workout workout = intent.getParcelableExtra("workout");
        // Any extra missing from the intent comes back as null and is passed to the factory
        // unchanged.
        workoutLogPresenter = PresenterFactory.createWorkoutLogPresenter(
                (CompletedWorkout) intent.getParcelableExtra("completedWorkout"),
                (Workout) workout,
                intent.getStringExtra("trainingPlanEntryId"),
                intent.getStringExtra("trainingPlanId"));
        // The bitmap is read before onCreateView but handed over only after it, so the presenter
        // already has its view attached when the image update arrives.
        Bitmap storedBitmap = ImageUtils.getStoredBitmap(this);
        workoutLogPresenter.onCreateView(this);
        if (storedBitmap != null) {
            workoutLogPresenter.onBitmapUpdated(storedBitmap);
        }

        buttonBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutLogPresenter.onLogWorkoutClick();
            }
        });

        ivEditTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutLogPresenter.onEditTitleClick();
            }
        });

        ivEditDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutLogPresenter.onEditDateClick();
            }
        });

        ivEditComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutLogPresenter.onEditCommentsClick();
            }
        });

        etWorkoutComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke with the full text. It also fires when showComments
                // calls setText in edit mode, so the presenter receives the comment it just
                // supplied.
                workoutLogPresenter.onWorkoutCommentChange(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });

        buttonSaveComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutLogPresenter.onSaveCommentClick();
            }
        });

        rlImageSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workoutLogPresenter.onImageSelectorClick();
            }
        });
    }

    private void bindViews() {
        toolbar = findViewById(io.intercom.android.R.id.toolbar);
        progressBar = findViewById(io.intercom.android.R.id.progressBar);
        strokeStatsView = findViewById(R.id.strokeStatsView);
        rlShare = findViewById(R.id.rlShare);
        tvWorkoutTitle = findViewById(R.id.tvWorkoutTitle);
        tvShareTitle = findViewById(R.id.tvShareTitle);
        llShareText = findViewById(R.id.llShareText);
        ivEditTitle = findViewById(R.id.ivEditTitle);
        ivEditDate = findViewById(R.id.ivEditDate);
        etWorkoutComments = findViewById(R.id.etWorkoutComments);
        tvWorkoutComments = findViewById(R.id.tvWorkoutComments);
        ivEditComments = findViewById(R.id.ivEditComments);
        buttonSaveComments = findViewById(R.id.buttonSaveComments);
        buttonBottom = findViewById(R.id.buttonBottom);
        tvDate = findViewById(R.id.tvDate);
        changeImageView = findViewById(R.id.changeImageView);
        rlImageSelector = findViewById(R.id.rlImageSelector);
        ivWorkoutImage = findViewById(R.id.ivWorkoutImage);
        tvDistance = findViewById(R.id.tvDistance);
        tvTimeOverview = findViewById(R.id.tvTimeOverview);
        tvDistanceLabel = findViewById(R.id.tvDistanceLabel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is passed on together with easyImage and this activity as the
        // listener. A successfully decoded image then arrives in onBitmapReady.
        ImageUtils.handleResult(this, easyImage, requestCode, resultCode, intent, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back. The call still falls through to super, whose
        // return value is used.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space in the layout.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showComments(String comment, boolean edit) {
        etWorkoutComments.setVisibility(edit ? View.VISIBLE : View.GONE);
        buttonSaveComments.setVisibility(edit ? View.VISIBLE : View.GONE);
        if (edit) {
            etWorkoutComments.setText(comment);
        } else if (comment != null && !comment.isEmpty()) {
            tvWorkoutComments.setText(comment);
        } else {
            tvWorkoutComments.setText("");
        }
        ivEditComments.setVisibility(edit ? View.GONE : View.VISIBLE);
        tvWorkoutComments.setVisibility(edit ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showTitle(String title) {
        tvWorkoutTitle.setText(title);
        // The same title fills both the visible header and the share layout.
        tvShareTitle.setText(title);
    }

    @Override
    public void showTime(int time) {
        // Only the minute count that TimeUtils.getNumMinutes derives from the value is shown, as a
        // bare number with no unit text.
        tvTimeOverview.setText(
                String.valueOf(TimeUtils.getNumMinutes(time)));
    }

    @Override
    public void showDistanceUnits(String units) {
        tvDistanceLabel.setText(units);
    }

    @Override
    public void showDistance(double distance) {
        // Only the number is formatted here; the unit label is set separately by
        // showDistanceUnits.
        tvDistance.setText(StringUtils.getWorkoutDistanceDisplay(distance));
    }

    @Override
    public void showPieChart(int FreeTime, int FreeDistance, int FreeTempo, int FreeIM, int DrillTime,
                             int DrillDistance, int KickTime, int KickDistance, String inAnimation) {
        // All eight stroke values and the animation name are passed through unchanged, with the
        // extra flag fixed at true.
        strokeStatsView.showStrokePieChart(FreeTime, FreeDistance, FreeTempo, FreeIM, DrillTime,
                DrillDistance, KickTime, KickDistance, true, inAnimation);
    }

    @Override
    public void showDate(String date) {
        // The date view becomes visible on the first call, and nothing in this class hides it
        // again.
        tvDate.setVisibility(View.VISIBLE);
        tvDate.setText(date);
    }

    @Override
    public void showSelectedImage(String url) {
        // Picasso loads the URL asynchronously into the image view, while the Bitmap overload
        // below sets the image at once.
        Picasso.get()
                .load(url)
                .into(ivWorkoutImage);
    }

    @Override
    public void showSelectedImage(Bitmap bitmap) {
        ivWorkoutImage.setImageBitmap(bitmap);
    }

    @Override
    public void showLogWorkoutError() {
        Toast.makeText(this,
                getString(R.string.error_log_workout),
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void navigateToFeed(List<Achievement> achievements) {
        // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the feed does not
        // return to this screen.
        Intent intent = new Intent(this, MainTabbedActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The list is copied into an ArrayList because the extra requires one; achievements must
        // not be null, or the copy throws.
        intent.putParcelableArrayListExtra("achievements", new ArrayList<>(achievements));
        intent.putExtra("tab", MainTabbedActivity.NavSelection.FEED);
        startActivity(intent);
    }

    @Override
    public void showEditTitle(String currentTitle) {
        // The text dialog is prefilled with the current title, and the entered text goes to the
        // presenter only when the input is confirmed.
        new MaterialDialog.Builder(this)
                .title(R.string.change_workokut_title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .theme(Theme.LIGHT)
                .input(getResources().getString(R.string.workout_title),
                        currentTitle,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                workoutLogPresenter.onWorkoutTitleChange(input.toString());
                            }
                        })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The chooser opens whatever grantResults holds, so a denied permission still reaches
        // openChooser.
        if (requestCode == ImageUtils.PERMISSION_CODE) {
            easyImage.openChooser(this);
        }
    }

    @Override
    public void showDatePicker(Date display) {
        // The calendar holds the display date in the default time zone, and both picker settings
        // below are derived from it.
        final Calendar cal = Calendar.getInstance();
        cal.setTime(display);
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        // The picker preselects a day given as its UTC midnight, so the local day is handed over
        // that way; the calendar opens on the date's month.
        builder.setSelection(TimeUtils.utcMidnightOf(cal));
        // The open-at value is the local instant of the date and is used only to choose which
        // month the calendar shows first.
        builder.setCalendarConstraints(new CalendarConstraints.Builder().setOpenAt(cal.getTimeInMillis()).build());
        final MaterialDatePicker pickerDialog = builder.build();
        pickerDialog.show(getSupportFragmentManager(), "date dialog");
        pickerDialog.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> {
            // The picker returns milliseconds for the picked day at UTC midnight. The day is read
            // in UTC and rebuilt as a Date in the default time zone before it is handed to the presenter.
            workoutLogPresenter.onDateSet(TimeUtils.localMidnightOf(selection).getTime());
        });
    }

    @Override
    public void showSaveError() {
        Toast.makeText(this, getString(R.string.error_saving_workout), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showImageChooser() {
        // Without the permissions, a permission request is made instead, and
        // onRequestPermissionsResult opens the chooser when that request's result arrives.
        if (ImageUtils.imagePermissionsGranted(this)) {
            easyImage.openChooser(this);
        } else {
            ImageUtils.requestPermissions(this);
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Follows the same presenter path as the stored bitmap restored in onCreate.
        workoutLogPresenter.onBitmapUpdated(bitmap);
    }
}
