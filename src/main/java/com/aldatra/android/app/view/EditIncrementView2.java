/*
 * Works like EditIncrementView but inflates view_edit_increment2 and declares its own
 * ValueChangeListener type, so a listener written for one class does not fit the other. The value
 * field is clamped by fixValue and pushed into the text box by updateEditTexts; setting that text
 * triggers the watcher, which re-parses it and calls the listener, so taps and setters notify as
 * well as typing.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class EditIncrementView2 extends TrackedRelativeLayout {
    // if false double otherwise integer
    // todo: expand to other sizes?
    private boolean useIntegers = false;

    private double maxValue = 100;
    private double minValue = 0;
    private double increment = 1;

    View vDecrement;
    View vIncrement;
    EditText etValue;

    /**
     * Holds the clamped number; in integer mode fixValue keeps it whole, though setUseIntegers
     * alone does not.
     */
    private double value;
    private ValueChangeListener listener;

    public EditIncrementView2(Context context) {
        super(context);
        init(context);
    }

    public EditIncrementView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditIncrementView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setIncrement(double increment) {
        this.increment = increment;
    }

    public void setUseIntegers(boolean useIntegers) {
        this.useIntegers = useIntegers;
        updateEditTexts();
    }

    private void updateEditTexts() {
        if (useIntegers) {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        if (useIntegers) {
            // The cast truncates for display, so 2.9 shows as 2 in integer mode; decimal mode
            // shows Double's text, such as 2.0.
            etValue.setText(String.valueOf((int) value));
        } else {
            etValue.setText(String.valueOf(value));
        }
    }

    /**
     * Narrowing the range clamps the current value at once: with value 80, setMaxValue(50) leaves
     * 50 and rewrites the text.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        fixValue(value);
        updateEditTexts();
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
        fixValue(value);
        updateEditTexts();
    }

    public void setValue(double value) {
        fixValue(value);
        updateEditTexts();
    }

    private void fixValue(double testValue) {
        // Clamping runs before truncation, so with max 10.5 in integer mode an input of 12 becomes
        // 10.5 and then 10.
        if (testValue > maxValue) {
            value = maxValue;
        } else if (testValue < minValue) {
            value = minValue;
        } else {
            value = testValue;
        }
        if (useIntegers) {
            value = (int) value;
        }
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_edit_increment2, this, true);
        bindViews(view);
        vIncrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                double newValue = value + increment;
                setValue(newValue);
            }
        });
        vDecrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting past minValue is clamped, so at 0.5 with step 1 and min 0 a tap
                // gives 0.
                double newValue = value - increment;
                setValue(newValue);
            }
        });
        // The watcher is attached before the first text is written, so that text is parsed into
        // value too; no listener can exist yet during construction.
        etValue.addTextChangedListener(textWatcher);
        fixValue(value);
        updateEditTexts();
    }

    private void bindViews(View view) {
        vDecrement = view.findViewById(R.id.vDecrement);
        vIncrement = view.findViewById(R.id.vIncrement);
        etValue = (EditText) view.findViewById(R.id.etValue);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Parsing failures, for example an empty field after deleting every digit, are
                // swallowed, so value keeps its last good number.
                value = Double.valueOf(s.toString());
                // Detaching stops the write-back below from calling this method again, and
                // reattaching afterwards restores typing updates; the listener receives the
                // clamped value, not the raw text.
                etValue.removeTextChangedListener(this);
                double startValue = value;
                fixValue(value);
                if (startValue != value) {
                    updateEditTexts();
                }
                etValue.addTextChangedListener(this);
                if (listener != null) {
                    listener.onValueChanged(value);
                }
            } catch (NumberFormatException nfe) {
                // just ignore it for now
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    };

    public interface ValueChangeListener {
        void onValueChanged(double newValue);
    }
}
