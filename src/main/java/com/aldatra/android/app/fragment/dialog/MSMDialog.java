/*
 * Collects a time as minutes, seconds and hundredths and hands it to a listener as one value in
 * milliseconds, together with the split position or mode given at construction. The MaterialDialog
 * and the field references exist only after show() calls build(). show() then fills the fields
 * from the starting time unless that time is zero. Pressing OK turns the three fields back into
 * milliseconds and reports the result only when it is not zero.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;

public class MSMDialog extends TrackedDialog {

    private MaterialDialog dialog;

    private EditText etMinutes;
    private EditText etSeconds;
    private EditText etHundredths;

    /**
     * The first constructor sets this and leaves mode null; the second sets mode and leaves this
     * at zero. Both values are passed back unchanged in onOkClick.
     */
    private int splitTimePosition;
    private MSMDialogListener listener;
    /**
     * Starting time in milliseconds; zero leaves the fields empty.
     */
    private int time;

    public enum Mode{
        Split, Reaction, TotalTime;
    }
    private Mode mode;

    public MSMDialog(Context context, int splitTimePosition, int time) {
        super(context);
        this.splitTimePosition = splitTimePosition;
        this.time = time;
    }

    public MSMDialog(Context context, int time, Mode mode){
        super(context);
        this.time = time;
        this.mode = mode;
    }

    public void setListener(MSMDialogListener listener) {
        this.listener = listener;
    }

    private void build() {
        dialog = new MaterialDialog.Builder(context)
                .title(R.string.please_enter_a_time)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_msm_time, false)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .positiveColor(context.getResources().getColor(R.color.msp_blue))
                .negativeColor(context.getResources().getColor(R.color.msp_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        String minutes = etMinutes.getText().toString();
                        String seconds = etSeconds.getText().toString();
                        String hundredths = etHundredths.getText().toString();

                        // Text that does not parse as an int, such as a number too large for one,
                        // drops the input without calling the listener.
                        try {
                            // Empty fields count as zero; seconds are capped at 59 and hundredths
                            // at 99, while minutes have no cap.
                            int minutesInt = minutes.isEmpty() ? 0 : Integer.parseInt(minutes);
                            int secondsInt = seconds.isEmpty() ? 0 : Math.min(59, Integer.parseInt(seconds));
                            int hundredthsInt = hundredths.isEmpty() ? 0 : Math.min(99, Integer.parseInt(hundredths));
                            // For example, 1 minute, 5 seconds and 25 hundredths give 60000 + 5000
                            // + 250 = 65250 ms.
                            int value = (minutesInt * 60 * 1000) + (secondsInt * 1000) + (hundredthsInt * 10);
                            if (value != 0) {
                                listener.onOkClick(splitTimePosition, value, mode);
                            }
                        } catch (NumberFormatException nfe) {

                        }
                    }
                })
                .build();

        initViews();
    }

    private void initViews() {
        etMinutes = (EditText) dialog.findViewById(R.id.etMinutes);
        etSeconds = (EditText) dialog.findViewById(R.id.etSeconds);
        etHundredths = (EditText) dialog.findViewById(R.id.etHundredths);

        etMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (Integer.parseInt(s.toString()) > 59) {
                        etSeconds.setText(String.valueOf(59));
                    }
                } catch (NumberFormatException nfe) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void show() {
        super.show();
        // build has to come before the fields are filled, since etMinutes and the other fields are
        // only found in initViews.
        build();
        dialog.show();

        if(time == 0)
            return;

        // Reverses the OK conversion: 65250 ms gives 65250/60000 = 1 minute, 65 % 60 = 5 seconds
        // and 250/10 = 25 hundredths; any leftover single milliseconds are dropped.
        int minutes = time/(60 * 1000);
        int seconds = (time/1000)%60;
        int hundredths = (time%1000)/10;

        etMinutes.setText(String.valueOf(minutes));
        etSeconds.setText(String.valueOf(seconds));
        etHundredths.setText(String.valueOf(hundredths));
    }

    public interface MSMDialogListener{
        void onOkClick(int splitTimePosition, int splitTime, MSMDialog.Mode mode);
    }
}
