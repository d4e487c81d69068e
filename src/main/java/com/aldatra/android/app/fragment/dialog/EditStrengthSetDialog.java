/*
 * Two public show overloads choose add or edit mode, then share a private show that copies the
 * starting values into fields, builds a fresh full-screen Dialog and ties each input to one field.
 * The spinner sets exerciseType, the increment view sets reps, the minute and second texts set
 * minutes and seconds, and the notes text sets notes. Save reads only those fields, so neither the
 * views nor any Set are touched before it. The mode-specific title, Save label and Delete
 * visibility are applied after the shared show has bound the views.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.EditIncrementView;
import com.aldatra.data.entity.DrylandExercise;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A full-screen dialog for adding a strength set to a set group or editing one: the exercise is
 * picked from the dryland exercises, the reps stepped, the time entered as minutes and seconds,
 * plus notes.
 * A new Set is assembled only when Save is pressed.
 */
public class EditStrengthSetDialog {

    /**
     * Each callback runs once per Save or Delete, just before the dialog dismisses.
     */
    public interface StrengthSetChangeListener {
        void onSetChanged(Set set);

        void onSetDeleted(String setId);

        void onSetAdded(Set set, SetGroup setGroup);
    }

    private final Context context;
    private final StrengthSetChangeListener listener;

    private Dialog dialog;
    /**
     * A null value means add mode; Save picks between onSetChanged and onSetAdded on this, and
     * Delete is only reachable when it is set.
     */
    private Set originalSet;
    private SetGroup setGroup;
    private List<DrylandExercise> exercises;
    private int exerciseType;
    /**
     * These working values are updated live by the input listeners and combined into a Set only on
     * Save.
     */
    private int reps, minutes, seconds;
    private String notes;

    private Spinner spinnerExercise;
    private EditIncrementView eivReps;
    private EditText etMinutes, etSeconds, etNotes;
    private Button buttonSave, buttonCancel, buttonDelete;
    private TextView tvTitle;

    public EditStrengthSetDialog(Context context, StrengthSetChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Edit mode: Save reports the changed copy of set, Delete its id.
     */
    public void show(Set set, List<DrylandExercise> exercises) {
        this.originalSet = set;
        // A null interval starts the time at 0 minutes and 00 seconds.
        show(exercises, set.getExerciseType(), set.getReps(), set.getInterval() == null ? 0 : set.getInterval(), set.getNotes());
        // tvTitle and the buttons exist only after the shared show has bound the views, so these
        // lines must come after it.
        tvTitle.setText(R.string.edit_set);
        buttonSave.setText(R.string.save);
        buttonDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Add mode: Save adds a new strength set, one rep unless stepped, with a fresh id to setGroup.
     */
    public void show(SetGroup setGroup, List<DrylandExercise> exercises) {
        this.setGroup = setGroup;
        this.originalSet = null;
        // An empty exercise list gives type 0 and an empty spinner. The default interval of 60
        // shows as 1:00.
        int firstExercise = exercises.isEmpty() ? 0 : exercises.get(0).getEnumValue();
        show(exercises, firstExercise, 1, 60, "");
        tvTitle.setText(R.string.add_set);
        buttonSave.setText(R.string.add);
        buttonDelete.setVisibility(View.GONE);
    }

    private void show(List<DrylandExercise> exercises, int exerciseType, int reps, int interval, String notes) {
        this.exercises = exercises;
        this.exerciseType = exerciseType;
        this.reps = reps;
        // Example: an interval of 125 seconds gives minutes 2 and seconds 5.
        this.minutes = interval / 60;
        this.seconds = interval % 60;
        this.notes = notes;

        dialog = new Dialog(context, R.style.FullDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_edit_dryland_set, null);
        dialog.setContentView(view);
        bindViews(view);
        initExercises();
        initReps();
        initTime();
        etNotes.setText(notes);
        etNotes.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                EditStrengthSetDialog.this.notes = s.toString();
            }
        });
        initButtons();
        dialog.show();
    }

    private void bindViews(View view) {
        spinnerExercise = view.findViewById(R.id.spinnerExercise);
        eivReps = view.findViewById(R.id.eivReps);
        etMinutes = view.findViewById(R.id.etMinutes);
        etSeconds = view.findViewById(R.id.etSeconds);
        buttonSave = view.findViewById(R.id.buttonSave);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonDelete = view.findViewById(R.id.buttonDelete);
        etNotes = view.findViewById(R.id.etNotes);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    private void initExercises() {
        List<String> names = new ArrayList<>();
        int selection = 0;
        // If no exercise matches exerciseType, selection stays 0 and the spinner shows the first
        // name; if several match, the last one wins.
        for (int i = 0; i < exercises.size(); i++) {
            names.add(exercises.get(i).getName());
            if (exercises.get(i).getEnumValue() == exerciseType) {
                selection = i;
            }
        }
        spinnerExercise.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_stroke, names));
        spinnerExercise.setSelection(selection);
        spinnerExercise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes exercises directly, because names was built in the same order.
                exerciseType = exercises.get(position).getEnumValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initReps() {
        eivReps.setUseIntegers(true);
        // Reps are bounded to 1 to 500 before the starting value is set, and the listener's value
        // is cast to int, dropping any fraction.
        eivReps.setMaxValue(500);
        eivReps.setMinValue(1);
        eivReps.setValue(reps);
        eivReps.setListener(value -> reps = (int) value);
    }

    private void initTime() {
        etMinutes.setText(String.valueOf(minutes));
        // Seconds under 10 get a leading zero: 5 shows as "05", 42 as "42".
        etSeconds.setText(seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        // Text that does not parse (an emptied field) keeps the last valid value.
        etMinutes.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Minutes have no upper bound here; only seconds are capped.
                    minutes = Integer.parseInt(s.toString());
                } catch (NumberFormatException ignored) {
                }
            }
        });
        etSeconds.addTextChangedListener(new SimpleWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Example: typing 75 stores 59 while the field still shows 75, so Save uses 59
                    // seconds.
                    seconds = Math.min(59, Integer.parseInt(s.toString()));
                } catch (NumberFormatException ignored) {
                }
            }
        });
    }

    private void initButtons() {
        buttonSave.setOnClickListener(v -> {
            // Edit mode works on originalSet.copy(), so this code never calls a setter on
            // originalSet. Only a new set gets a random UUID id and the STRENGTH type.
            Set newSet = originalSet != null ? originalSet.copy() : new Set();
            if (originalSet == null) {
                newSet.setSetId(UUID.randomUUID().toString());
                newSet.setSetType(Set.SetType.STRENGTH);
            }
            newSet.setReps(reps);
            newSet.setExerciseType(exerciseType);
            // The interval is stored in seconds: 2 minutes and 5 seconds give 125.
            newSet.setInterval(minutes * 60 + seconds);
            newSet.setNotes(notes);
            if (originalSet != null) {
                listener.onSetChanged(newSet);
            } else {
                listener.onSetAdded(newSet, setGroup);
            }
            dialog.dismiss();
        });
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
        // Delete is hidden in add mode, so originalSet is non-null whenever this runs.
        buttonDelete.setOnClickListener(v -> {
            listener.onSetDeleted(originalSet.getSetId());
            dialog.dismiss();
        });
    }

    /**
     * Empty before and after hooks let each field override only onTextChanged.
     */
    private abstract static class SimpleWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
