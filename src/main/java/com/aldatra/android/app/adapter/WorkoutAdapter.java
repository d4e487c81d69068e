/*
 * Feeds a RecyclerView with workout items, each shown as a SetGroupCardView inflated from a single
 * layout. Callers hand over the items and a pool length through setWorkoutItemList.
 * onBindViewHolder then configures each card from its set group and passes on the shared listener
 * together with the item's position.
 */
package com.aldatra.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.WorkoutItem;
import com.aldatra.android.app.view.SetGroupCardView;
import com.aldatra.android.app.view.SetView;

import java.util.ArrayList;
import java.util.List;

public class WorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_SET_GROUP_HEADER = 1;
    private final SetView.WorkoutListener listener;
    private final List<WorkoutItem> workoutItemList = new ArrayList<>();
    /**
     * Zero means no pool length was given; binding pushes only values above zero to the cards.
     */
    private double poolLength = 0.0;

    public WorkoutAdapter(SetView.WorkoutListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given items into the adapter's own list, so later additions or removals in the
     * caller's list are not seen here.
     */
    public void setWorkoutItemList(List<WorkoutItem> workoutItems, double poolLength) {
        this.poolLength = poolLength;
        workoutItemList.clear();
        workoutItemList.addAll(workoutItems);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.set_view_inflatable, parent, false);
        // The view type is ignored, so every row gets the same layout.
        return new SetGroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final WorkoutItem workoutItem = workoutItemList.get(position);
        // Items without a set group are left unbound.
        if (workoutItem.setGroup != null) {
            final SetGroupViewHolder setGroupViewHolder = (SetGroupViewHolder) holder;
            if (poolLength > 0) {
                setGroupViewHolder.setGroupCardView.setPoolLength(poolLength);
            }
            setGroupViewHolder.setGroupCardView.setShowOptions(true);
            setGroupViewHolder.setGroupCardView.addSets(workoutItem.setGroup, false);
            setGroupViewHolder.setGroupCardView.setTitle(workoutItem.setGroup.getTitle());
            setGroupViewHolder.setGroupCardView.setReps(workoutItem.setGroup.getReps());
            // The position is the one at bind time, so the listener receives an index into
            // workoutItemList.
            setGroupViewHolder.setGroupCardView.setListener(listener, position);
            // Tips appear only for a set group with no sets in a list of at most one item. An
            // example is a fresh workout holding a single empty group.
            if (workoutItem.setGroup.getSets() == null && workoutItemList.size() < 2) {
                setGroupViewHolder.setGroupCardView.showFirstTimeToolTipsPopup();
            }
        }
    }

    @Override
    public int getItemCount() {
        return workoutItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_SET_GROUP_HEADER;
    }

    public static class SetGroupViewHolder extends RecyclerView.ViewHolder {
        SetGroupCardView setGroupCardView;

        public SetGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            // For a freshly inflated, unattached view, getRootView returns the view itself. The
            // layout's root element must therefore be a SetGroupCardView, or this cast throws
            // ClassCastException.
            setGroupCardView = (SetGroupCardView) itemView.getRootView();
        }
    }
}
