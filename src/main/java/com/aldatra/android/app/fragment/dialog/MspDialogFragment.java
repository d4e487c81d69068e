/*
 * A dialog fragment that edits a duration as minutes and seconds and returns it to a listener as
 * whole seconds, together with an integer tag that lets the caller tell uses apart. newInstance
 * stores the starting time and tag as arguments. onCreateDialog reads them back, inflates the
 * layout and wires the OK button, and onResume fills the fields from the starting time. Each
 * field's hint is cleared once the field gets text or is prefilled.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialogFragment;

public class MspDialogFragment extends TrackedDialogFragment{

    private EditText etMinutes;
    private EditText etSeconds;
    private MSDialogFragmentListener listener;
    private int time;
    private int tag;

    /**
     * Use this instead of the constructor, so that time and tag travel in the arguments bundle
     * that onCreateDialog reads.
     */
    public static MspDialogFragment newInstance(int time, int tag) {

        Bundle args = new Bundle();
        args.putInt("time", time);
        args.putInt("tag", tag);

        MspDialogFragment dialogFragment = new MspDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setListener(MSDialogFragmentListener listener){
        this.listener = listener;
    }
    public interface MSDialogFragmentListener{
        void onOkClick(int time, int tag);
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.DialogLightTheme));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_ms_time, null);
        builder.setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    String minutes = etMinutes.getText().toString();
                    String seconds = etSeconds.getText().toString();

                    try {
                        // Empty fields count as zero and seconds are capped at 59, so "2" and "75"
                        // give 2 * 60 + 59 = 179 seconds; a zero total or text that does not parse
                        // leaves the listener uncalled.
                        int minutesInt = minutes.isEmpty() ? 0 : Integer.parseInt(minutes);
                        int secondsInt = seconds.isEmpty() ? 0 : Math.min(59, Integer.parseInt(seconds));
                        int value = minutesInt * 60 + secondsInt;

                        if(value != 0) {
                            listener.onOkClick(value, tag);
                        }
                    } catch (NumberFormatException nfe) {

                    }
                });

        // Read here, before onResume, which relies on time already being set.
        Bundle bundle = getArguments();
        time = bundle.getInt("time");
        tag = bundle.getInt("tag");

        // These lookups come after the OK lambda is defined, which works because the lambda reads
        // the fields only when clicked.
        etMinutes = (EditText) view.findViewById(R.id.etMinutes);
        etSeconds = (EditText) view.findViewById(R.id.etSeconds);

        etMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Placed before parsing, so the hint is cleared even when the text is not a
                    // number.
                    etMinutes.setHint("");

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

        etSeconds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etSeconds.setHint("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Zero means there is no starting time, so the fields keep their hints.
        if(time == 0)
            return;

        // For example, 150 seconds becomes 2 minutes and 30 seconds.
        int minutes = time/60;
        int seconds = time%60;

        etMinutes.setText(String.valueOf(minutes));
        etSeconds.setText(String.valueOf(seconds));
        etMinutes.setHint("");
        etSeconds.setHint("");
    }
}
