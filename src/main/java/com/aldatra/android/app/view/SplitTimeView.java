/*
 * Shows one split time in an entry row labelled by its position, and reports taps on the field to
 * a listener along with the position and the current time. The owner sets the position and either
 * a time through showSplitTime or the empty state through clearText. The click handler reads the
 * latest values of both fields, so later updates are reflected without re-registering anything.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.data.TimeUtils;

public class SplitTimeView extends TrackedRelativeLayout {

    private EditText etTime;
    private TextInputLayout tiTime;
    private TextView tvLabel;

    private SplitTimeListener splitTimeListener;

    /**
     * Zero-based index; the label shows it one-based.
     */
    private int position;
    /**
     * Last value passed to showSplitTime, or 0 after clearText; it is the value reported on click.
     */
    private int time;

    public SplitTimeView(Context context) {
        super(context);
        init(context);
    }

    public SplitTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SplitTimeView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    /**
     * Position 0 is labelled "50 #1" and position 3 is labelled "50 #4".
     */
    public void setPosition(final int position) {
        this.position = position;
        tvLabel.setText("50 #" + (position + 1));
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_split_entry, this, true);
        bindViews(view);

        // Taps on the field are routed to the listener instead of being handled locally; with no
        // listener, taps are ignored.
        etTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splitTimeListener == null) {
                    return;
                }
                splitTimeListener.onSplitTimeClick(position, time);
            }
        });
    }

    private void bindViews(View view) {
        etTime = (EditText) view.findViewById(R.id.etTime);
        tiTime = (TextInputLayout) view.findViewById(R.id.tiTime);
        tvLabel = (TextView) view.findViewById(R.id.tvLabel);
    }

    public void setSplitTimeListener(final SplitTimeListener splitTimeListener) {
        this.splitTimeListener = splitTimeListener;
    }

    /**
     * Stores the raw value before formatting, so a later tap reports the number and not the
     * displayed text.
     */
    public void showSplitTime(int time) {
        this.time = time;
        String timeDisplay = TimeUtils.getTimeDisplayToHundredth(time);
        etTime.setText(timeDisplay);
    }

    /**
     * Resetting time to 0 means a tap after clearing reports 0 as the current time, while the
     * field shows "N/A".
     */
    public void clearText() {
        time = 0;
        etTime.setText("N/A");
    }

    public interface SplitTimeListener {
        void onSplitTimeClick(int position, int currentTime);
    }

}
