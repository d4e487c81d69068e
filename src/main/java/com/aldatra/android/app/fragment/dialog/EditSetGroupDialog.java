/*
 * Shows a dialog for adding or editing a set group's title and rep count, and hands a new SetGroup
 * to SetGroupChangeListener on save. The constructor takes either the existing group's values or
 * defaults for a new group. show builds the dialog, binds the views, and wires a title watcher and
 * a reps listener that write into the title and reps fields. Saving copies those fields, plus the
 * group's set list and index, into a fresh SetGroup.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.view.EditIncrementView;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.ArrayList;
import java.util.List;

public class EditSetGroupDialog extends TrackedDialog {

    public interface SetGroupChangeListener {
        void onSetGroupChanged(SetGroup newSetGroup, Integer listIndex);

        void onSetGroupAdded(SetGroup newSetGroup);
    }

    /**
     * Non-null only when a group was given; its presence, not isNew, decides whether save reports
     * a change or an addition.
     */
    private SetGroup originalSetGroup;
    private Dialog dialog;
    EditText etTitle;
    TextView tvTitle;
    EditIncrementView eivReps;
    Button buttonSave;
    Button buttonCancel;
    /**
     * Only chooses the heading and the save-button text.
     */
    private boolean isNew;
    private String title;
    private int reps;
    private List<Set> setList;
    /**
     * Position of the group in the caller's list, passed back unchanged with onSetGroupChanged.
     */
    private int listIndex;
    private int index;
    private final SetGroupChangeListener setGroupChangeListener;

    /**
     * With no group, reps default to 1, the set list is empty, the title stays null and the given
     * index is used. With a group, its own index wins and the index parameter is ignored.
     */
    public EditSetGroupDialog(Context context, SetGroup setGroup, int listIndex, boolean isNew, int index, SetGroupChangeListener setGroupChangeListener) {
        super(context);

        this.isNew = isNew;
        this.listIndex = listIndex;
        this.originalSetGroup = setGroup;

        if( setGroup == null) {
            // For new set groups. The default reps is one and an empty list of sets.
            reps = 1;
            setList = new ArrayList<>();
            this.index = index;
        } else {
            title = setGroup.getTitle();
            reps = setGroup.getReps();
            setList = setGroup.getSets();
            this.index = setGroup.getIndex();
        }

        this.setGroupChangeListener = setGroupChangeListener;
    }

    /**
     * The dialog is shown first, and its window attributes are then replaced with full width and
     * content height, overriding the 95% by 75% size set in createDialog. The views are bound
     * inside createDialog, so initView and the text updates must come after it.
     */
    @Override
    public void show() {
        super.show();

        dialog = createDialog(context);

        dialog.show();

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        initView(context, setGroupChangeListener);

        tvTitle.setText(context.getString(isNew ? R.string.add_set_group : R.string.edit_set_group));
        buttonSave.setText(context.getString(isNew ? R.string.add : R.string.save));
    }

    private void initView(Context context, SetGroupChangeListener setGroupChangeListener) {
        initReps();
        initSetGroupTitle();
        initButtons(setGroupChangeListener);
    }

    /**
     * Reps stay whole numbers between 1 and 500, and the listener keeps the reps field in step.
     */
    private void initReps() {
        eivReps.setUseIntegers(true);
        eivReps.setMaxValue(500);
        eivReps.setMinValue(1);
        eivReps.setValue(reps);
        eivReps.setListener(repValueChangeListener);
    }

    private void initSetGroupTitle() {
        etTitle.setText(title);
        etTitle.addTextChangedListener(titleTextWatcher);
    }

    private void initButtons(final SetGroupChangeListener setGroupChangeListener) {
        buttonSave.setOnClickListener(view -> {
            // Create a new set group
            SetGroup newSetGroup = new SetGroup();
            newSetGroup.setTitle(title);
            newSetGroup.setIndex(index);
            newSetGroup.setReps(reps);
            // The set list held by this dialog is handed on, so an edited group keeps its sets.
            newSetGroup.setSets(setList);

            if(originalSetGroup != null)
                setGroupChangeListener.onSetGroupChanged(newSetGroup, listIndex);
            else setGroupChangeListener.onSetGroupAdded(newSetGroup);

            dialog.dismiss();
        });
        buttonCancel.setOnClickListener(view -> dialog.dismiss());

    }

    /**
     * Sizes the window to 95% by 75% of the display with 0.7 dimming, and requests no title before
     * setContentView; view binding happens here.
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
        View v = View.inflate(context, R.layout.dialog_edit_set_group, null);

        dialog.setContentView(v);

        bindViews(v);

        return dialog;
    }

    private void bindViews(View v) {
        etTitle = v.findViewById(R.id.etTitle);
        tvTitle = v.findViewById(R.id.tvTitle);
        eivReps = v.findViewById(R.id.eivReps);
        buttonSave = v.findViewById(R.id.buttonSave);
        buttonCancel = v.findViewById(R.id.buttonCancel);
    }

    private EditIncrementView.ValueChangeListener repValueChangeListener = new EditIncrementView.ValueChangeListener() {
        @Override
        public void onValueChanged(double newValue) {
            // The stepper reports a double, which is truncated to an int for the group's rep
            // count.
            reps = (int) newValue;
        }
    };

    private TextWatcher titleTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            title = charSequence.toString();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
}
