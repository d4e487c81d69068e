/*
 * Lists training plans by title and passes the tapped plan to TPNameListener.onTPClick.
 */
package com.aldatra.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.entity.TrainingPlan;

import java.util.ArrayList;
import java.util.List;

public class TPNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TrainingPlan> trainingPlanList = new ArrayList<>();
    private final TPNameListener listener;

    public TPNameAdapter(final TPNameListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the reference without notifying, so rows update on the next rebind.
     */
    public void setTrainingPlanList(final List<TrainingPlan> trainingPlanList) {
        this.trainingPlanList = trainingPlanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tp_name, parent, false);
        return new TPNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TrainingPlan trainingPlan = trainingPlanList.get(position);
        final TPNameViewHolder tpPreviewHolder = (TPNameViewHolder) holder;
        tpPreviewHolder.tvName.setText(trainingPlan.getTitle());
        // The click handler captures the plan from this bind. Rebinding a recycled holder replaces
        // the handler, so a tap always reports the plan shown.
        tpPreviewHolder.itemView.setOnClickListener(view -> listener.onTPClick(trainingPlan));
    }

    @Override
    public int getItemCount() {
        return trainingPlanList.size();
    }

    class TPNameViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public TPNameViewHolder(final View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(final View itemView) {
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public interface TPNameListener {
        void onTPClick(final TrainingPlan trainingPlan);
    }
}
