/*
 * Shows an editable list of times stored as whole seconds, each row split into a minutes field and
 * a zero-padded seconds field, numbered from 1. Edits write straight back into the recordedTimes
 * list: a change to one field rebuilds the total from the new value and the other part of the
 * stored time. getRecordedTimes hands that same list back to the caller.
 */
package com.aldatra.android.app.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class RecordedTimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Times in whole seconds. The list is held by reference, so edits made in the rows are visible
     * to whoever passed it in.
     */
    private List<Integer> recordedTimes = new ArrayList<>();

    public void setRecordedTimes(final List<Integer> recordedTimes) {
        this.recordedTimes = recordedTimes;
    }

    public List<Integer> getRecordedTimes() {
        return recordedTimes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_recorded_times, parent, false);
        return new RecordedTimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Example: 125 seconds shows 2 in minutes and 05 in seconds, and the row is numbered by
        // position plus one.
        final Integer recordedTime = recordedTimes.get(position);
        final RecordedTimeViewHolder recordedTimeViewHolder = (RecordedTimeViewHolder) holder;
        recordedTimeViewHolder.etMinutes.setText(String.valueOf(getMinutes(recordedTime)));
        int seconds = getSeconds(recordedTime);
        recordedTimeViewHolder.etSeconds.setText(getSecondsDisplay(seconds));
        recordedTimeViewHolder.tvNum.setText(String.valueOf(position + 1) + ".");

        recordedTimeViewHolder.etMinutes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The position is read at edit time rather than captured at bind, since the holder
                // may have moved since then.
                final int adapterPosition = recordedTimeViewHolder.getAdapterPosition();
                try {
                    // Text that is not a whole number, such as an empty field while clearing,
                    // throws and leaves the stored time unchanged.
                    final int time = Integer.valueOf(s.toString());
                    final int currentTime = recordedTimes.get(adapterPosition);
                    final int currentSeconds = getSeconds(currentTime);
                    // Keeps the stored seconds: typing 3 over a stored 125 (2:05) stores 3 * 60 +
                    // 5 = 185.
                    recordedTimes.set(adapterPosition, time * 60 + currentSeconds);
                } catch (NumberFormatException nfe) {
                    //do nothing
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        recordedTimeViewHolder.etSeconds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                final int adapterPosition = recordedTimeViewHolder.getAdapterPosition();
                try {
                    int seconds = Integer.valueOf(s.toString());
                    // Values above 59 are clamped, so typing 75 rewrites the field to 59. The
                    // watcher is removed during setText so the rewrite does not call back into
                    // itself.
                    if (seconds > 59) {
                        recordedTimeViewHolder.etSeconds.removeTextChangedListener(this);
                        seconds = 59;
                        recordedTimeViewHolder.etSeconds.setText(String.valueOf(seconds));
                        recordedTimeViewHolder.etSeconds.addTextChangedListener(this);
                    }
                    final int currentTime = recordedTimes.get(adapterPosition);
                    final int currentMinutes = getMinutes(currentTime);
                    // Keeps the stored minutes: seconds 30 over a stored 125 gives 2 * 60 + 30 =
                    // 150.
                    recordedTimes.set(adapterPosition, currentMinutes * 60 + seconds);
                } catch (NumberFormatException nfe) {
                    //do nothing
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    /**
     * Pads values under 10 to two digits, so 5 becomes 05.
     */
    private String getSecondsDisplay(final int seconds) {
        if (seconds < 10) {
            return "0" + String.valueOf(seconds);
        } else {
            return String.valueOf(seconds);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which setRecordedTimes can store, shows no rows.
        if (recordedTimes == null) {
            return 0;
        }
        return recordedTimes.size();
    }

    /**
     * Gets whole minutes by subtracting the remainder before dividing: 125 gives (125 - 5) / 60 =
     * 2.
     */
    private int getMinutes(final int time) {
        final int remainderInSeconds = time % 60;
        return (time - remainderInSeconds) / 60;
    }

    private int getSeconds(final int time) {
        return time % 60;
    }

    public class RecordedTimeViewHolder extends RecyclerView.ViewHolder {
        EditText etSeconds;
        EditText etMinutes;
        TextView tvNum;

        public RecordedTimeViewHolder(final View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(final View itemView) {
            etMinutes = itemView.findViewById(R.id.etMinutes);
            etSeconds = itemView.findViewById(R.id.etSeconds);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }
}
