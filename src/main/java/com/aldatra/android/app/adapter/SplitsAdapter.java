/*
 * Shows a list of split times stored as integers and formatted to hundredths by TimeUtils, each
 * labelled with its 1-based order from StringUtils.getNumberWithSuffix followed by 50.
 */
package com.aldatra.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SplitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Integer> splits = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_split, parent, false);
        return new SplitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Integer split = splits.get(position);
        final SplitViewHolder splitViewHolder = (SplitViewHolder) holder;
        // The distance in each label is fixed at 50; position 0 yields the suffixed form of 1
        // followed by a space and 50.
        final String labelStr = StringUtils.getNumberWithSuffix(position + 1) + " " + String.valueOf(50);
        splitViewHolder.label.setText(labelStr);
        splitViewHolder.time.setText(TimeUtils.getTimeDisplayToHundredth(split));
    }

    @Override
    public int getItemCount() {
        return splits.size();
    }

    /**
     * Swaps the reference without notifying; RaceTimesAdapter calls notifyDataSetChanged after
     * setting it.
     */
    public void setSplits(final List<Integer> splits) {
        this.splits = splits;
    }

    private class SplitViewHolder extends RecyclerView.ViewHolder {
        private View mainView;
        private TextView label;
        private TextView time;

        public SplitViewHolder(final View mainView) {
            super(mainView);
            this.mainView = mainView;
            label = mainView.findViewById(R.id.tvLabel);
            time = mainView.findViewById(R.id.tvTime);
        }
    }
}
