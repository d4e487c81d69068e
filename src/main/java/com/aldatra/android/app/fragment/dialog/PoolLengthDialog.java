/*
 * Shows a light-themed material dialog in which the user types a pool length and picks yards or
 * meters, then passes both to a listener when OK is pressed. The constructor stores the starting
 * length and unit and prepares the unit spinner adapter. show() builds the dialog, wires the text
 * field and spinner, and displays it. Edits write straight into the length and poolUnit fields,
 * and the OK callback clamps length into 8..100 before reporting it.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.adapter.UnitSpinnerAdapter;
import com.aldatra.data.entity.PoolUnit;

public class PoolLengthDialog extends TrackedDialog {



    public interface PoolLengthDialogListener {

        void onPoolLengthOkClick(double length, PoolUnit unit);

    }

    /**
     * Created by build() on each show(), so it is null until show() runs.
     */
    private MaterialDialog dialog;
    private UnitSpinnerAdapter unitSpinnerAdapter;

    private final PoolLengthDialogListener listener;

    /**
     * Working values: the text watcher and spinner overwrite them, and the OK callback reads them.
     */
    private double length;
    private PoolUnit poolUnit;

    public PoolLengthDialog(Context context, double length, PoolUnit poolUnit, PoolLengthDialogListener listener) {
        super(context);
        this.listener = listener;
        this.length = length;
        this.poolUnit = poolUnit;
        // The adapter starts on YARDS only when poolUnit equals YARDS; any other value, null
        // included, starts it on METERS.
        this.unitSpinnerAdapter = new UnitSpinnerAdapter(context, PoolUnit.YARDS.equals(poolUnit) ? UnitSpinnerAdapter.Unit.YARDS : UnitSpinnerAdapter.Unit.METERS);
    }

    private void build(){

        this.dialog = new MaterialDialog.Builder(context)
                .title(R.string.my_pool_course)
                .theme(Theme.LIGHT)
                .customView(R.layout.view_pool_length_dialog, true)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Clamp before reporting: 5 becomes 8, 150 becomes 100, and 25 passes
                        // unchanged.
                        if(length < 8){
                            length = 8;
                        }
                        if(length > 100){
                            length = 100;
                        }
                        listener.onPoolLengthOkClick(length, poolUnit);
                    }
                }).build();
        // Must run after the dialog is built, because it finds its views inside the dialog's
        // custom view.
        initViews();
    }

    private void initViews(){

        EditText etDescription = dialog.findViewById(R.id.etPoolLength);
        // String.valueOf on a double always shows a decimal part, so 25 appears as "25.0".
        etDescription.setText(String.valueOf(length));

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // Text that fails to parse, such as "" or "-", is ignored, so length keeps the
                    // last value that parsed.
                    length = Double.valueOf(editable.toString());
                }catch (NumberFormatException ignored){

                }
            }
        });


        AppCompatSpinner spinner = dialog.findViewById(R.id.spinner);
        spinner.setAdapter(unitSpinnerAdapter);
        // Index 0 means yards and 1 means meters; the listener maps positions back through
        // Unit.values(), so these indexes must follow that enum's order.
        spinner.setSelection(PoolUnit.YARDS.equals(poolUnit) ? 0 : 1);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                UnitSpinnerAdapter.Unit unit = UnitSpinnerAdapter.Unit.values()[position];
                // Any unit other than METERS is stored as YARDS.
                poolUnit = UnitSpinnerAdapter.Unit.METERS.equals(unit) ? PoolUnit.METERS : PoolUnit.YARDS;
                unitSpinnerAdapter.setUnit(unit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void show(){
        super.show();
        // The dialog is built fresh here, so each call discards the previous one and starts again
        // from the current length and unit.
        build();
        dialog.show();
    }
}
