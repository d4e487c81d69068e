/*
 * Shows a list of stroke headers and event rows. Each row gives an event's distance with its
 * course unit and either the first recorded race time or an add icon. Each EventTimesItem carries
 * either a stroke, which makes a header, or eventTimes, which makes a row. getItemViewType and
 * onBindViewHolder both rely on exactly one of them being set. Tapping a row reports its
 * EventTimes to the listener; the adapter itself changes no data.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;

import java.util.ArrayList;
import java.util.List;

public class EventTimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;

    /**
     * This list is owned by the adapter; only its contents are replaced, never the list itself.
     */
    private final List<EventTimesItem> eventTimesList = new ArrayList<>();
    private final Context context;

    private final EventTimesListener eventTimesListener;

    public EventTimesAdapter(Context context, EventTimesListener eventTimesListener) {
        this.context = context;
        this.eventTimesListener = eventTimesListener;
    }

    /**
     * Copies the items, so later changes to the caller's list do not reach the adapter.
     * RecyclerView is not notified here, so the caller has to do it.
     */
    public void setEventTimesItemList(List<EventTimesItem> eventTimesItems) {
        eventTimesList.clear();
        eventTimesList.addAll(eventTimesItems);
    }

    /**
     * eventTimes is checked before stroke. An item with neither gives -1, which matches no case in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        EventTimesItem eventTimesItem = eventTimesList.get(position);
        if (eventTimesItem.eventTimes != null) {
            return TYPE_ITEM;
        } else if (eventTimesItem.stroke != null) {
            return TYPE_HEADER;
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_race_selection, parent, false);
                return new RaceViewHolder(v);
            case TYPE_HEADER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_event_time_header, parent, false);
                return new HeaderViewHolder(v);
            default:
                return null;
        }
    }

    /**
     * Branches on stroke first. The holder casts match the type chosen in getItemViewType when
     * each item has one field set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final EventTimesItem eventTimesItem = eventTimesList.get(position);

        if (eventTimesItem.stroke != null) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            String text = StringUtils.getFullStrokeDisplayText(context, eventTimesItem.stroke);
            headerViewHolder.tvTitle.setText(text);
        } else if (eventTimesItem.eventTimes != null) {
            RaceViewHolder raceViewHolder = (RaceViewHolder) holder;
            // Yards (SCY) show "y" and anything else shows "m"; for example, distance 200 in SCY
            // reads "200y".
            String poolCourseDisplay = PoolCourse.SCY.equals(eventTimesItem.eventTimes.poolCourse) ? "y" : "m";
            String dist = String.valueOf(eventTimesItem.eventTimes.distance) + poolCourseDisplay;
            raceViewHolder.tvDistanceLabel.setText(dist);

            List<Race> races = eventTimesItem.eventTimes.races;

            // Only the first race in the list is shown. With no races, the time is hidden and the
            // add icon shown instead. Both visibilities are set on every bind because holders are
            // reused.
            Race race = races.isEmpty() ? null : races.get(0);

            if (race != null) {
                raceViewHolder.tvTime.setVisibility(View.VISIBLE);
                raceViewHolder.ivAdd.setVisibility(View.GONE);
                String time = TimeUtils.getTimeDisplayToHundredth(race.getTotalTime());
                raceViewHolder.tvTime.setText(time);
            } else {
                raceViewHolder.ivAdd.setVisibility(View.VISIBLE);
                raceViewHolder.tvTime.setVisibility(View.GONE);
            }

            // A tap reports the EventTimes whether or not a time exists; with a null listener,
            // taps do nothing.
            raceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (eventTimesListener != null) {
                        eventTimesListener.onEventTimesClick(eventTimesItem.eventTimes);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return eventTimesList.size();
    }

    /**
     * Header row showing the stroke's full display name.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Event row with distance label, time text and the add icon shown when no race exists.
     */
    public class RaceViewHolder extends RecyclerView.ViewHolder {

        TextView tvDistanceLabel;
        TextView tvTime;
        ImageView ivAdd;

        public RaceViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View v) {
            tvDistanceLabel = (TextView) v.findViewById(R.id.tvDistanceLabel);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            ivAdd = (ImageView) v.findViewById(R.id.ivAdd);
        }
    }

    /**
     * Whichever field is set decides the row kind: eventTimes for an event row, stroke for a
     * section header.
     */
    public static class EventTimesItem {
        public final EventTimes eventTimes;
        public final Stroke stroke;

        public EventTimesItem(EventTimes eventTimes, Stroke stroke) {
            this.eventTimes = eventTimes;
            this.stroke = stroke;
        }
    }

    /**
     * Receives the tapped event's EventTimes, whether or not it holds any races.
     */
    public interface EventTimesListener {
        void onEventTimesClick(EventTimes eventTimes);
    }
}
