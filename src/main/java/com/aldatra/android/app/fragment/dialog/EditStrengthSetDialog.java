package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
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
 * Dialog for adding a strength set to a group or editing one: the user picks the exercise from the
 * given list and sets the repetitions and notes. The exercise is stored as the exercise's enum
 * value in the set's exercise type.
 */
public class EditStrengthSetDialog {

    public interface StrengthSetChangeListener {
        void onSetDeleted(String setId);

        void onSetAdded(Set set, SetGroup setGroup);

        void onSetChanged(Set set);
    }

    private final Context context;
    private final StrengthSetChangeListener listener;
    private Dialog dialog;
    private Set originalSet;
    private SetGroup setGroup;
    private List<DrylandExercise> exercises;
    private int exerciseType;
    private int reps;

    private Spinner spinnerExercise;
    private EditIncrementView eivReps;
    private EditText etNotes;
    private TextView tvTitle;
    private Button buttonSave, buttonCancel, buttonDelete;

    public EditStrengthSetDialog(Context context, StrengthSetChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Edit mode: the set's exercise is preselected and Delete is offered.
     */
    public void show(Set set, List<DrylandExercise> drylandExercises) {
        this.originalSet = set;
        this.exercises = drylandExercises;
        this.exerciseType = set.getExerciseType();
        this.reps = set.getReps();
        createDialog();
        tvTitle.setText(context.getString(R.string.edit_set));
        etNotes.setText(set.getNotes());
        buttonDelete.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Add mode: the first exercise of the list is preselected with one repetition.
     */
    public void show(SetGroup setGroup, List<DrylandExercise> drylandExercises) {
        this.setGroup = setGroup;
        this.exercises = drylandExercises;
        this.exerciseType = drylandExercises.isEmpty() ? 0 : drylandExercises.get(0).getEnumValue();
        this.reps = 1;
        createDialog();
        tvTitle.setText(context.getString(R.string.add_set));
        buttonDelete.setVisibility(View.GONE);
        dialog.show();
    }

    private void createDialog() {
        dialog = new Dialog(context, R.style.FullDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_edit_strength_set, null);
        dialog.setContentView(view);
        spinnerExercise = view.findViewById(R.id.spinnerExercise);
        eivReps = view.findViewById(R.id.eivReps);
        etNotes = view.findViewById(R.id.etNotes);
        tvTitle = view.findViewById(R.id.tvTitle);
        buttonSave = view.findViewById(R.id.buttonSave);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonDelete = view.findViewById(R.id.buttonDelete);

        List<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < exercises.size(); i++) {
            names.add(exercises.get(i).getName());
            if (exercises.get(i).getEnumValue() == exerciseType) {
                selected = i;
            }
        }
        spinnerExercise.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_stroke, names));
        spinnerExercise.setSelection(selected);
        spinnerExercise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                exerciseType = exercises.get(position).getEnumValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        eivReps.setUseIntegers(true);
        eivReps.setMinValue(1);
        eivReps.setValue(reps);
        eivReps.setListener(value -> reps = (int) value);

        buttonSave.setOnClickListener(v -> {
            Set newSet = new Set();
            newSet.setExerciseType(exerciseType);
            newSet.setReps(reps);
            newSet.setNotes(etNotes.getText().toString());
            if (originalSet != null) {
                newSet.setSetId(originalSet.getSetId());
                newSet.setIndex(originalSet.getIndex());
                newSet.setMediaLink(originalSet.getMediaLink());
                listener.onSetChanged(newSet);
            } else {
                newSet.setSetId(UUID.randomUUID().toString());
                listener.onSetAdded(newSet, setGroup);
            }
            dialog.dismiss();
        });
        buttonCancel.setOnClickListener(v -> dialog.dismiss());
        buttonDelete.setOnClickListener(v -> {
            listener.onSetDeleted(originalSet.getSetId());
            dialog.dismiss();
        });
    }
}
