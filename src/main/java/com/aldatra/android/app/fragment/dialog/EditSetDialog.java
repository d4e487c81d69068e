/*
 * Shows a full-screen-style dialog for editing an existing swim set or adding a new one to a set
 * group, and reports the result through SetChangeListener. Each show overload fills the working
 * fields (distance, stroke, zone, interval, notes, id, index) and creates a WorkoutSplitsManager.
 * It then creates and shows the dialog, binds the views and wires every widget, and the listeners
 * and text watchers write user changes back into those fields. Save builds a fresh Set from the
 * fields rather than changing the original. The class is also the splits manager's
 * CollectionListener, passing rep-count changes on as row inserts and removals to the
 * recorded-times list.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.RecordedTimesAdapter;
import com.aldatra.android.app.adapter.ZoneSpinnerAdapter;
import com.aldatra.android.app.view.EditIncrementView;
import com.aldatra.android.app.workout.CollectionListener;
import com.aldatra.android.app.workout.WorkoutSplitsManager;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

public class EditSetDialog implements CollectionListener {

    /**
     * Callbacks fired by the dialog's buttons, each followed by dismissing the dialog; onSetAdded
     * receives the group that was passed to the add-mode show.
     */
    public interface SetChangeListener {
        void onSetChanged(Set set);

        void onSetDeleted(String setId);

        void onSetAdded(Set set, SetGroup setGroup);
    }

    /**
     * Keeps distance in step with the distance stepper; save reads the field this listener
     * updates, not the view.
     */
    private final EditIncrementView.ValueChangeListener distanceValueChangeListener = new EditIncrementView.ValueChangeListener() {
        @Override
        public void onValueChanged(double newValue) {
            distance = newValue;
        }
    };
    private Spinner strokeSpinner;
    private Spinner zoneSpinner;
    private EditIncrementView eivReps;
    private EditIncrementView eivDistance;
    private EditText etMinutes;
    private EditText etSeconds;
    private Button buttonSave;
    private Button buttonCancel;
    private Button buttonDelete;
    private EditText etNotes;
    private TextView tvTitle;
    private Dialog dialog;
    private Set originalSet;
    private Zone zone;
    private Stroke stroke;
    private double distance;
    private String mediaLink;
    private String setId;
    private String notes;
    private int minutes;
    private int seconds;
    /**
     * Interval in whole seconds, kept equal to minutes * 60 + seconds by the two watchers, e.g. 1
     * min 40 s gives 100.
     */
    private int interval;
    private int index;
    private RecyclerView rvSplits;
    private SetGroup setGroup;
    private WorkoutSplitsManager workoutSplitsManager;
    private RecordedTimesAdapter recordedTimesAdapter;

    // The swimming pool length for this set
    private double poolLength;

    /**
     * Parses the minutes field on each edit; if the text is empty or not a number the exception is
     * swallowed, so minutes and interval keep their last values.
     */
    private TextWatcher minutesTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                minutes = Integer.valueOf(s.toString());
                interval = minutes * 60 + seconds;
            } catch (NumberFormatException e) {

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Works like the minutes watcher but clamps values above 59: typing 75 sets seconds to 59 and
     * rewrites the field, with minutes at 2 giving an interval of 179. The watcher is removed
     * around setText so rewriting the text does not call it again.
     */
    private TextWatcher secondsTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                seconds = Integer.valueOf(s.toString());
                if (seconds > 59) {
                    seconds = 59;
                    etSeconds.removeTextChangedListener(this);
                    etSeconds.setText(String.valueOf(59));
                    etSeconds.addTextChangedListener(this);
                }
                interval = minutes * 60 + seconds;
            } catch (NumberFormatException e) {

            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher notesTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            notes = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Edit mode copies the original set's values into the working fields. Existing splits are
     * reused when present; otherwise one zero split per rep is created, e.g. 4 reps gives [0, 0,
     * 0, 0], so the split count starts equal to the reps. The dialog must be created before
     * initView, because createDialog is what binds the view fields.
     */
    public void show(Context context, Set originalSet, double poolLength, SetChangeListener setChangeListener) {
        this.originalSet = originalSet;
        this.distance = originalSet.getDistance();
        this.stroke = originalSet.getStroke();
        this.zone = originalSet.getZone();
        this.interval = originalSet.getInterval();
        this.notes = originalSet.getNotes();
        this.mediaLink = originalSet.getMediaLink();
        this.setId = originalSet.getSetId();
        this.index = originalSet.getIndex();
        if( originalSet.getSplits() != null && !originalSet.getSplits().isEmpty()) {
            this.workoutSplitsManager = new WorkoutSplitsManager( originalSet.getSplits(), this);
        } else {
            this.workoutSplitsManager = new WorkoutSplitsManager( new ArrayList<Integer>( Collections.nCopies( originalSet.getReps(), 0)), this);
        }

        this.poolLength = poolLength;

        dialog = createDialog(context);
        dialog.show();

        initView(context, setChangeListener);

        // Reps are applied only after initView, once initReps has set the 1 to 500 range and made
        // the splits manager the stepper's listener.
        eivReps.setValue(originalSet.getReps());

        tvTitle.setText(context.getString(R.string.edit_set));
        buttonSave.setText(context.getString(R.string.save));
        buttonDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Add mode uses defaults: four pool lengths of freestyle at recovery, and an interval whose
     * seconds equal the distance number, e.g. a 25 pool gives distance 100 and a 100 s (1:40)
     * interval. A random UUID becomes the new set's id, and originalSet stays null, which is what
     * makes save call onSetAdded.
     */
    public void show(Context context, SetGroup setGroup, double poolLength, SetChangeListener setChangeListener) {
        this.setGroup = setGroup;
        this.distance = poolLength * 4;
        this.stroke = Stroke.FREE;
        this.zone = Zone.RECOVERY;
        this.interval = (int) distance;
        this.notes = "";
        this.mediaLink = "";
        this.setId = UUID.randomUUID().toString();
        this.index = 0;

        // Track the pool length for this set
        this.poolLength = poolLength;

        // Starts with a single zero split, i.e. one rep.
        this.workoutSplitsManager = new WorkoutSplitsManager( new ArrayList<Integer>( Collections.singletonList(0)), this);

        dialog = createDialog(context);

        dialog.show();

        initView(context, setChangeListener);

        tvTitle.setText(context.getString(R.string.add_set));
        buttonSave.setText(context.getString(R.string.add));
        // Delete is hidden because there is no stored set to remove yet.
        buttonDelete.setVisibility(View.GONE);
    }

    /**
     * Every step expects bindViews to have run; initSplits creates the adapter that
     * onItemRangeInserted and onItemRangeRemoved notify.
     */
    private void initView(Context context, SetChangeListener setChangeListener) {
        initStrokeAdapter(context);
        initZoneAdapter(context);
        initReps();
        initDistance();
        initIntervals();
        initNotes();
        initButtons(setChangeListener);
        initSplits(context);
    }

    /**
     * Splits the stored interval into the two fields, e.g. 65 becomes minutes 1 and seconds shown
     * as "05". The watchers are attached only after the initial text is set, so filling the fields
     * does not run them.
     */
    private void initIntervals() {
        minutes = interval / 60;
        seconds = interval % 60;
        etMinutes.setText(String.valueOf(minutes));
        etSeconds.setText(getSecondsDisplay(seconds));
        etMinutes.addTextChangedListener(minutesTextWatcher);
        etSeconds.addTextChangedListener(secondsTextWatcher);
    }

    private void initButtons(final SetChangeListener setChangeListener) {
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reps come from the number of splits, which the reps stepper drives through the
                // splits manager. The split times come from the adapter, and stroke and zone are
                // stored as enum ordinals.
                Set newSet = new Set();
                newSet.setSplitsInteger( recordedTimesAdapter.getRecordedTimes());
                newSet.setMediaLink(mediaLink);
                newSet.setZone(zone.ordinal());
                newSet.setNotes(notes);
                newSet.setInterval(interval);
                newSet.setDistance(distance);
                newSet.setIndex(index);
                newSet.setReps(workoutSplitsManager.getSplits().size());
                newSet.setStroke(stroke.ordinal());
                newSet.setSetId(setId);

                // The mode is decided by whether an original set was supplied: edit sends the new
                // set as a change, add sends it together with the target group.
                if (originalSet != null)
                    setChangeListener.onSetChanged(newSet);
                else {
                    setChangeListener.onSetAdded(newSet, setGroup);
                }
                dialog.dismiss();
            }
        });
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reachable in edit mode, since the button is hidden otherwise; reports the
                // id carried over from the original set.
                setChangeListener.onSetDeleted(setId);
                dialog.dismiss();
            }
        });
    }

    private void initNotes() {
        etNotes.setText(notes);
        etNotes.addTextChangedListener(notesTextWatcher);
    }

    private void initReps() {

        eivReps.setUseIntegers(true);
        eivReps.setMaxValue(500);
        eivReps.setMinValue(1);
        eivReps.setListener(workoutSplitsManager);
    }

    /**
     * The distance stepper moves by one pool length over a range of 0 to 30000. Integer display is
     * used only when the pool length has no fraction, e.g. 25 uses integers and 22.86 does not.
     */
    private void initDistance() {
        // Set to integers if the pool length is integers
        eivDistance.setUseIntegers(isInteger(poolLength));

        // Update the length of the distance increment & decrement
        eivDistance.setIncrement(poolLength);
        eivDistance.setMaxValue(30000);
        eivDistance.setMinValue(0);
        eivDistance.setValue(distance);
        eivDistance.setListener(distanceValueChangeListener);
    }

    // Is the value an integer?
    private static boolean isInteger(double value) {
        // True only when the value has no fractional part, because ceil and floor then agree; e.g.
        // 25.0 gives true, while 22.86 gives 23 against 22 and so false.
        return Math.ceil(value) == Math.floor(value);
    }

    /**
     * Spinner positions map straight to Stroke.values() in both directions (setSelection by
     * ordinal, the listener by position), so the stroke_arrays resource must list strokes in enum
     * order.
     */
    private void initStrokeAdapter(Context context) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.stroke_arrays, R.layout.spinner_stroke);

        // Apply MSP color to spinner background
        strokeSpinner.getBackground().setColorFilter(context.getResources().getColor(R.color.msp_blue), PorterDuff.Mode.SRC_ATOP);

        strokeSpinner.setAdapter(adapter);
        strokeSpinner.setSelection(stroke.ordinal());
        strokeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stroke = Stroke.values()[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Uses the same position-to-ordinal mapping for Zone, so the ZoneSpinnerAdapter rows must
     * follow Zone enum order.
     */
    private void initZoneAdapter(Context context) {
        ZoneSpinnerAdapter adapter = new ZoneSpinnerAdapter( context);

        // Apply MSP color to spinner background
        zoneSpinner.getBackground().setColorFilter(context.getResources().getColor(R.color.msp_blue), PorterDuff.Mode.SRC_ATOP);

        zoneSpinner.setAdapter(adapter);
        zoneSpinner.setSelection(zone.ordinal());

        zoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                zone = Zone.values()[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The adapter is filled from the splits manager's list; later rep changes reach it as range
     * notifications through the CollectionListener methods below.
     */
    private void initSplits(Context context) {
        rvSplits.setLayoutManager( new LinearLayoutManager( context));
        rvSplits.setHasFixedSize( true);
        recordedTimesAdapter = new RecordedTimesAdapter();
        recordedTimesAdapter.setRecordedTimes( workoutSplitsManager.getSplits());
        rvSplits.setAdapter(recordedTimesAdapter);

    }

    /**
     * Sizes the window to 95% of the display width and 75% of its height with 0.7 dimming, e.g. a
     * 1080 x 1920 display gives 1026 x 1440. The no-title feature is requested before
     * setContentView, because Android requires window features to be requested before content is
     * added. The views are bound here, so every view field is set once the dialog exists.
     */
    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.FullDialog);
        //Grab the window of the dialog, and change the width and height
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.dimAmount = 0.7f;
        int dialogWindowWidth = (int) (wm.getDefaultDisplay().getWidth() * 0.95);
        int dialogWindowHeight = (int) (wm.getDefaultDisplay().getHeight() * 0.75);
        //Set the width and height
        lp.width = dialogWindowWidth;
        lp.height = dialogWindowHeight;
        dialog.getWindow().setAttributes(lp);
        //Dim the content behind the dialog
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = View.inflate(context, R.layout.dialog_edit_set, null);

        dialog.setContentView(v);

        bindViews(v);

        return dialog;
    }

    private void bindViews(View v) {
        strokeSpinner = (Spinner) v.findViewById(R.id.spinnerStroke);
        zoneSpinner = (Spinner) v.findViewById(R.id.spinnerZone);
        eivReps = (EditIncrementView) v.findViewById(R.id.eivReps);
        eivDistance = (EditIncrementView) v.findViewById(R.id.eivDistance);
        etMinutes = (EditText) v.findViewById(R.id.etMinutes);
        etSeconds = (EditText) v.findViewById(R.id.etSeconds);
        buttonSave = (Button) v.findViewById(R.id.buttonSave);
        buttonCancel = (Button) v.findViewById(R.id.buttonCancel);
        buttonDelete = (Button) v.findViewById(R.id.buttonDelete);
        etNotes = (EditText) v.findViewById(R.id.etNotes);
        tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        rvSplits = (RecyclerView) v.findViewById(R.id.rvSplits);
    }

    /**
     * Pads to two digits, e.g. 5 becomes "05"; values of 10 and up are shown as they are.
     */
    private String getSecondsDisplay(int seconds) {
        if (seconds < 10)
            return "0" + seconds;
        else
            return String.valueOf(seconds);
    }

    /**
     * Called by the WorkoutSplitsManager this dialog registered itself with; it relies on
     * initSplits having created recordedTimesAdapter.
     */
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        recordedTimesAdapter.notifyItemRangeInserted( positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        recordedTimesAdapter.notifyItemRangeRemoved( positionStart, itemCount);
    }
}
