/*
 * Lets the user edit an existing set or create a new one in a dialog, then reports the result
 * through a change listener. Each show() overload first loads state into fields, either from the
 * given set or from defaults with a fresh random id. It then creates and shows the window and
 * wires its views. Text watchers and the spinner listener keep the fields current as the user
 * types, and the save button builds a new Set from them. Whether a set was passed in decides if
 * save reports a change or an addition; delete reports only the set id.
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

import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.RecordedTimesAdapter;
import com.aldatra.android.app.view.EditIncrementView;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class EditDrylandSetDialog {

    /**
     * Callbacks for deleting a set by id, adding a set together with its target group, and
     * changing an existing set.
     */
    public interface SetChangeListener {
        void onSetDeleted(String setId);

        void onSetAdded(Set set, SetGroup setGroup);

        void onSetChanged(Set set);
    }

    private Dialog dialog;
    private String mediaLink, setId;
    /**
     * Working copy of the set's values. interval is in seconds and is rebuilt from minutes and
     * seconds whenever either text box changes.
     */
    private int index, reps, minutes, seconds, interval;
    private double distance;
    private Stroke stroke;
    private List<Integer> splits;
    private String notes;
    private Zone zone;
    /**
     * Assigned only by the edit overload; save uses it to choose between reporting a change and
     * reporting an addition.
     */
    private Set originalSet;
    private SetGroup setGroup;
    private double poolLength;
    private RecordedTimesAdapter recordedTimesAdapter;


    EditText etMinutes, etSeconds, etNotes;
    Spinner strokeSpinner;
    Button buttonSave, buttonCancel, buttonDelete;

    TextView tvTitle;

    /**
     * Truncates the reported value to a whole rep count, e.g. 3.9 becomes 3.
     */
    private EditIncrementView.ValueChangeListener repValueChangeListener = new EditIncrementView.ValueChangeListener() {
        @Override
        public void onValueChanged(double value) {
            reps = (int) value;
        }
    };
    private EditIncrementView.ValueChangeListener distanceValueChangeListener = new EditIncrementView.ValueChangeListener() {
        @Override
        public void onValueChanged(double value) {
            distance = value;
        }
    };
    /**
     * Parses the minutes box on every change and recomputes interval, e.g. minutes 2 with seconds
     * 5 gives 125. Text that is not an integer, including an empty box, throws and is ignored, so
     * minutes keeps its previous value.
     */
    private TextWatcher minutesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                minutes = Integer.valueOf(s.toString());
                interval = (minutes * 60) + seconds;
            } catch (NumberFormatException exception) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher secondsTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                seconds = Integer.valueOf(s.toString());
                // Values over 59 are clamped to 59 and written back with this watcher detached,
                // since setText would otherwise call it again. Example: typing 75 with minutes at
                // 1 gives seconds 59 and interval 119.
                if (seconds > 59) {
                    seconds = 59;
                    etSeconds.removeTextChangedListener(this);
                    etSeconds.setText(String.valueOf(59));
                    etSeconds.addTextChangedListener(this);
                }
                interval = (minutes * 60) + seconds;
            } catch (NumberFormatException exception) {

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    private TextWatcher notesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            notes = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Edit overload: copies every field from the set, so saving keeps values the dialog does not
     * edit, such as mediaLink, index and id.
     */
    public void show(Context context, Set set, EditSetDialog.SetChangeListener listener) {
        this.originalSet = set;
        this.reps = set.getReps();
        this.distance = set.getDistance();
        this.stroke = set.getStroke();
        this.zone = set.getZone();
        this.interval = set.getInterval();
        this.notes = set.getNotes();
        this.mediaLink = set.getMediaLink();
        this.setId = set.getSetId();
        this.index = set.getIndex();
        this.splits = set.getSplits();
        // Missing or empty splits become one zero per rep, e.g. 3 reps gives [0, 0, 0].
        if (splits == null || splits.isEmpty()) {
            splits = new ArrayList<>(Collections.nCopies(reps, 0));
        }

        dialog = createDialog(context);

        // The dialog is shown first; initView then fills the text and attaches the listeners.
        dialog.show();

        initView(context, listener);

        tvTitle.setText(context.getString(R.string.edit_set));

        buttonSave.setText(context.getString(R.string.save));

        // this is only for editing
        buttonDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Add overload: starts with one rep, freestyle, the recovery zone, empty notes and a new
     * random set id. Distance is poolLength times 4, and interval takes that same number as
     * seconds. splits holds a single zero.
     */
    public void show(Context context, SetGroup setGroup, EditSetDialog.SetChangeListener listener) {
        this.setGroup = setGroup;
        this.reps = 1;
        this.distance = poolLength * 4;
        this.stroke = Stroke.FREE;
        this.zone = Zone.RECOVERY;
        this.interval = (int) distance;
        this.notes = "";
        this.mediaLink = "";
        this.setId = UUID.randomUUID().toString();
        this.index = 0;
        this.splits = new ArrayList<>(Collections.nCopies(reps, 0));

        dialog = createDialog(context);

        dialog.show();

        initView(context, listener);

        tvTitle.setText(context.getString(R.string.add_set));

        buttonSave.setText(context.getString(R.string.add));

        // this is only for editing
        buttonDelete.setVisibility(View.GONE);
    }


    /**
     * Wires the stroke spinner, then the interval boxes, then notes, then the buttons.
     */
    private void initView(Context context, EditSetDialog.SetChangeListener setChangeListener) {

        initStrokeAdapter(context);

        initIntervals();

        initNotes();

        initButtons(setChangeListener);
    }

    /**
     * Splits interval into minutes and seconds, e.g. 125 gives 2 and "05". The text is set before
     * the watchers are attached, so these first values do not trigger parsing.
     */
    private void initIntervals() {
        minutes = interval / 60;
        seconds = interval % 60;
        etMinutes.setText(String.valueOf(minutes));
        etSeconds.setText(getSecondsDisplay(seconds));
        etMinutes.addTextChangedListener(minutesTextWatcher);
        etSeconds.addTextChangedListener(secondsTextWatcher);
    }

    private void initButtons(EditSetDialog.SetChangeListener setChangeListener) {
        buttonSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Save builds a fresh Set from the working fields and does not alter originalSet.
                // Zone and stroke are stored as their enum ordinals.
                Set newSet = new Set();
                // The splits held by the dialog are saved with the set.
                newSet.setSplitsInteger(splits);
                newSet.setMediaLink(mediaLink);
                newSet.setZone(zone.ordinal());
                newSet.setNotes(notes);
                newSet.setInterval(interval);
                newSet.setDistance(distance);
                newSet.setIndex(index);
                newSet.setReps(reps);
                newSet.setStroke(stroke.ordinal());
                newSet.setSetId(setId);

                if (originalSet != null) {
                    setChangeListener.onSetChanged(newSet);
                } else {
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
                // Delete reports only the id; in add mode this button is hidden.
                setChangeListener.onSetDeleted(setId);
                dialog.dismiss();
            }
        });
    }

    private void initNotes() {
        etNotes.setText(notes);
        etNotes.addTextChangedListener(notesTextWatcher);
    }


    /**
     * A double counts as whole when its ceiling and floor agree, e.g. 4.0 does and 4.5 does not.
     */
    private static boolean isInteger(double d) {
        return Math.ceil(d) == Math.floor(d);
    }

    private void initStrokeAdapter(Context context) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.stroke_arrays, R.layout.spinner_stroke);

        strokeSpinner.getBackground().setColorFilter(context.getResources().getColor(R.color.msp_blue), PorterDuff.Mode.SRC_ATOP);
        strokeSpinner.setAdapter(adapter);

        // Spinner positions map straight to Stroke ordinals in both directions, so stroke_arrays
        // must list strokes in enum order.
        strokeSpinner.setSelection(stroke.ordinal());

        strokeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                stroke = Stroke.values()[position];
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Creates a dialog sized to 95% of the display width and 75% of its height, dimmed behind at
     * 0.7; for example, 1080 px wide gives 1026. The no-title feature is requested before
     * setContentView, as Android requires. Views are bound right after inflating.
     */
    private Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.FullDialog);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.dimAmount = .7f;
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        params.width = (int) (width * .95);
        params.height = (int) (height * .75);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_edit_dryland_set, null);
        dialog.setContentView(view);
        bindViews(view);
        return dialog;
    }

    private void bindViews(View view) {
        strokeSpinner = view.findViewById(R.id.spinnerExercise);
        etMinutes = view.findViewById(R.id.etMinutes);
        etSeconds = view.findViewById(R.id.etSeconds);
        buttonSave = view.findViewById(R.id.buttonSave);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonDelete = view.findViewById(R.id.buttonDelete);
        etNotes = view.findViewById(R.id.etNotes);
        tvTitle = view.findViewById(R.id.tvTitle);
    }

    /**
     * Pads single-digit seconds with a leading zero, e.g. 7 becomes "07", while 10 and above are
     * unchanged.
     */
    private String getSecondsDisplay(int seconds) {
        if (seconds < 10) {
            return "0" + String.valueOf(seconds);
        }
        return String.valueOf(seconds);
    }
}
