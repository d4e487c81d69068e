/*
 * Shows a list of races, each row with meet, completion date and total time, plus an expandable
 * panel holding a two-column grid of split times. One race at a time is stored in expandedRace.
 * Tapping a row's header toggles focus on it: gaining focus expands the panel, stores the race and
 * calls RaceTimesListener.onExpand, and losing focus collapses it. expandRace and collapseAll
 * change the stored race from outside and rebind every row, and onBindViewHolder then opens
 * matching rows and closes the rest. updateRace swaps in a changed race by object id and redraws
 * only that row.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Race;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLinearLayout;

public class RaceTimesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setRaceList; updateRace edits it in place by index.
     */
    private List<Race> raceList = new ArrayList<>();
    private final Context context;
    private final RaceTimesListener raceTimesListener;
    /**
     * Race whose panel should be open, or null for none. It is matched by object id or time id
     * rather than by reference, so a fresh copy of the same race still matches.
     */
    private Race expandedRace;

    public RaceTimesAdapter(final Context context, final RaceTimesListener raceTimesListener) {
        this.context = context;
        this.raceTimesListener = raceTimesListener;
    }

    /**
     * Walks the list to the first race with the same object id, replaces it and redraws just that
     * position. If no id matches, nothing changes and no notification is sent. Example: with ids
     * A, B, C and an update for B, index stops at 1 and only row 1 rebinds.
     */
    public void updateRace(final Race updateRace) {
        int index = 0;
        for (final Race race : raceList) {
            if (race.getObjectId().equals(updateRace.getObjectId())) {
                raceList.set(index, updateRace);
                notifyItemChanged(index);
                break;
            }
            ++index;
        }
    }

    /**
     * Clears the stored race and rebinds all rows, so each bind finds expandedRace null and
     * collapses its panel if it is open.
     */
    public void collapseAll(final String string) {
        expandedRace = null;
        notifyDataSetChanged();
    }

    /**
     * Stores the race to open and rebinds all rows; unlike a tap, this does not call onExpand.
     */
    public void expandRace(final Race race) {
        expandedRace = race;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_race_expandable, parent, false);
        return new RaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Race race = raceList.get(position);
        final RaceViewHolder raceHolder = (RaceViewHolder) holder;
        raceHolder.tvTitle.setText(race.getMeet());
        raceHolder.tvDate.setText(TimeUtils.formatDate(race.getDateCompleted()));
        raceHolder.tvTime.setText(TimeUtils.getTimeDisplayToHundredth(race.getTotalTime()));
        // The listener is set again on every bind so a recycled holder reports the race it now
        // shows.
        raceHolder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                raceTimesListener.onRaceOverflowClick(v, race);
            }
        });
        if (expandedRace != null) {
            final boolean uniqueRace = race.getObjectId().equals(expandedRace.getObjectId());
            // A row also matches when getUsmsTimeId is non-null and equals the stored race's, so
            // several rows can open at once even when their object ids differ.
            final boolean imported = race.getUsmsTimeId() != null && race.getUsmsTimeId().equals(expandedRace.getUsmsTimeId());
            if (uniqueRace || imported) {
                // Binding opens a matching row and closes any other, so a recycled holder does
                // not keep the open state of the race it held before.
                if (!raceHolder.expandableLayout.isExpanded()) {
                    raceHolder.expandableLayout.expand();
                }
            } else if (raceHolder.expandableLayout.isExpanded()) {
                raceHolder.expandableLayout.collapse();
            }
        } else if (raceHolder.expandableLayout.isExpanded()) {
            raceHolder.expandableLayout.collapse();
        }
        // A fresh SplitsAdapter and two-column grid are attached on each bind, replacing whatever
        // the recycled holder showed before.
        final SplitsAdapter splitsAdapter = new SplitsAdapter();
        raceHolder.rvSplit.setLayoutManager(new GridLayoutManager(context, 2));
        raceHolder.rvSplit.setHasFixedSize(true);
        raceHolder.rvSplit.setAdapter(splitsAdapter);
        // Splits are loaded only when the time list holds at least one non-zero value; a null,
        // empty or all-zero list leaves the grid empty.
        if (race.getTime() != null && !isEmpty(race.getTime())) {
            splitsAdapter.setSplits(race.getTime());
        }
        // The spinner shows only for a race with a non-empty getUsmsTimeId, a null or empty time
        // list and a distance above 50. For example, distance 100 with no times shows it and
        // distance 50 hides it. An all-zero list counts as non-empty here, so it hides the spinner
        // even though no splits are drawn.
        if (race.getUsmsTimeId() != null && !race.getUsmsTimeId().isEmpty() &&
                (race.getTime() == null || race.getTime().isEmpty()) && race.getDistance() > 50) {
            //no splits

            raceHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            raceHolder.progressBar.setVisibility(View.GONE);
        }
        // Needed because setSplits only swaps the list reference.
        splitsAdapter.notifyDataSetChanged();
    }

    /**
     * True when every value is zero, including for an empty list; it returns false at the first
     * non-zero value.
     */
    private boolean isEmpty(final List<Integer> intList) {
        for (final Integer integer : intList) {
            if (integer != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only swaps the reference and sends no notification. The list is kept as given, so later
     * edits by either side are shared.
     */
    public void setRaceList(final List<Race> raceList) {
        this.raceList = raceList;
    }

    @Override
    public int getItemCount() {
        return raceList.size();
    }

    /**
     * Row holder that turns taps on the header into focus changes, so the platform's single-focus
     * rule closes one row when another takes focus.
     */
    private class RaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            View.OnFocusChangeListener {
        private ExpandableLinearLayout expandableLayout;
        private RelativeLayout rlExpand;
        private TextView tvTitle;
        private TextView tvDate;
        private TextView tvTime;
        private RecyclerView rvSplit;
        private ProgressBar progressBar;
        ImageView overflow;

        public RaceViewHolder(final View itemView) {
            super(itemView);
            expandableLayout = itemView.findViewById(R.id.expandable_layout);
            rlExpand = itemView.findViewById(R.id.rl_expand);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvTime = itemView.findViewById(R.id.tvTime);
            rvSplit = itemView.findViewById(R.id.rvSplit);
            overflow = itemView.findViewById(R.id.overflow);
            progressBar = itemView.findViewById(R.id.progressBar);
            rlExpand.setOnClickListener(this);
            // Focusable in touch mode so a tap can take focus; without it requestFocus would fail
            // in touch mode and onFocusChange would never expand the panel.
            rlExpand.setFocusableInTouchMode(true);
            rlExpand.setOnFocusChangeListener(this);
        }

        @Override
        public void onClick(final View v) {
            // A second tap on an open row clears focus, which collapses it through onFocusChange.
            if (rlExpand.isFocused()) {
                rlExpand.clearFocus();
            } else {
                rlExpand.requestFocus();
            }
        }


        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            if (hasFocus) {
                expandableLayout.expand();
                // The adapter position can be NO_POSITION during a layout change, and then no
                // race is marked.
                final int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    expandedRace = raceList.get(position);
                    raceTimesListener.onExpand(expandedRace);
                }
            } else {
                // Collapses only the view; expandedRace is left as it was.
                expandableLayout.collapse();
            }
        }
    }

    public interface RaceTimesListener {
        void onExpand(final Race expandedRace);

        void onRaceOverflowClick(final View v, final Race race);
    }
}
