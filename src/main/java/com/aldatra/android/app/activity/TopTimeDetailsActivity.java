/*
 * Shows one event's top time in detail, together with earlier times for the same event. onCreate
 * reads an EventTimes parcel from the "eventTimes" extra and titles the bar with its distance and
 * stroke. It then builds a presenter for that event through PresenterFactory and wires two
 * RecyclerViews: a two-column splits grid and a list of previous races. Only after that does it
 * call onCreateView, so the presenter can push data back through the TopTimeDetailsPresentation
 * methods. Taps on the floating button and on the overflow menus are forwarded to the presenter,
 * and the navigate methods open EditTopTimeActivity to add or edit a time.
 */
package com.aldatra.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.RaceTimesAdapter;
import com.aldatra.android.app.adapter.SplitsAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.TopTimeDetailsPresentation;
import com.aldatra.android.app.presenter.TopTimeDetailsPresenter;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.Stroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for viewing top time details
 */
public class TopTimeDetailsActivity
        extends TrackedAppCompatActivity
        implements TopTimeDetailsPresentation,
                   RaceTimesAdapter.RaceTimesListener {

    TextView tvTitle;
    TextView tvTime;
    TextView tvDate;
    TextView tvReactionTime;
    TextView tvPreviousBestTimes;
    RecyclerView rvSplit;
    RecyclerView rvPreviousBestTimes;
    ImageView ivOverflow;
    Toolbar toolbar;
    FloatingActionButton fab;
    Button buttonAddTime;
    ProgressBar progressBar;

    /**
     * Adapter for the splits grid; showBestRace replaces its list on every call.
     */
    private SplitsAdapter adapter;
    /**
     * Created in onCreate from the intent's EventTimes. Each button and menu action goes through
     * it, and onDestroy tells it that the view is gone.
     */
    private TopTimeDetailsPresenter topTimeDetailsPresenter;
    /**
     * Adapter for the previous-times list, created with this activity as its RaceTimesListener, so
     * overflow taps on a row arrive at onRaceOverflowClick.
     */
    private RaceTimesAdapter raceTimesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_times_details);
        bindViews();
        // The extra must be present, because the title lines below read its fields directly.
        EventTimes eventTimes = getIntent().getParcelableExtra("eventTimes");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title is the distance, a space, then the full stroke name from StringUtils; for
        // example, a distance of 100 gives "100 " followed by that stroke's text.
        String title = eventTimes.distance + " ";
        title += StringUtils.getFullStrokeDisplayText(this, eventTimes.stroke);

        getSupportActionBar().setTitle(title);
        topTimeDetailsPresenter = PresenterFactory.createTopTimeDetailsPresenter(eventTimes);

        // Splits are laid out two per row; setHasFixedSize tells RecyclerView that changes to its
        // content do not change its own size.
        rvSplit.setLayoutManager(new GridLayoutManager(this, 2));
        rvSplit.setHasFixedSize(true);
        adapter = new SplitsAdapter();
        raceTimesAdapter = new RaceTimesAdapter(this, this);
        rvSplit.setAdapter(adapter);

        rvPreviousBestTimes.setLayoutManager(new LinearLayoutManager(this));
        rvPreviousBestTimes.setAdapter(raceTimesAdapter);

        // Called only after both adapters are attached, because showBestRace and
        // showPreviousTimes, which the presenter can call from here on, write into those adapters.
        topTimeDetailsPresenter.onCreateView(this);

        // The floating button starts the add-time flow; showAddTimeButton only toggles the
        // visibility of buttonAddTime.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topTimeDetailsPresenter.onAddTimeClick();
            }
        });
    }

    private void bindViews() {
        buttonAddTime = (Button) findViewById(R.id.buttonAddTime);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvReactionTime = (TextView) findViewById(R.id.tvReactionTime);
        tvPreviousBestTimes = (TextView) findViewById(R.id.tvPreviousBestTimes);
        rvSplit = (RecyclerView) findViewById(R.id.rvSplit);
        ivOverflow = (ImageView) findViewById(R.id.ivOverflow);
        rvPreviousBestTimes = (RecyclerView) findViewById(R.id.rvPreviousBestTimes);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        fab = (FloatingActionButton) findViewById(R.id.fab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The presenter is told that the view is gone before the superclass tears the activity down.
     */
    @Override
    protected void onDestroy() {
        topTimeDetailsPresenter.onDestroyView();
        super.onDestroy();
    }

    @Override
    public void showAddTimeButton(boolean show) {
        buttonAddTime.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the header from the best race: the time to hundredths, the completion date, an
     * optional meet and team line, an optional reaction time, the splits grid, and an overflow
     * menu bound to this race.
     */
    @Override
    public void showBestRace(final Race bestRace) {
        String timeDisplay = TimeUtils.getTimeDisplayToHundredth(bestRace.getTotalTime());

        tvTime.setText(timeDisplay);

        String dateDisplay = TimeUtils.formatDate(bestRace.getDateCompleted());
        tvDate.setText(dateDisplay);

        // Meet and team are joined with ", " only when both are non-empty: meet "A" and team "B"
        // give "A, B", team alone gives "B", and neither of them hides tvTitle.
        String titleDisplay = "";
        if (bestRace.getMeet() != null && !bestRace.getMeet().isEmpty()) {
            titleDisplay = titleDisplay + bestRace.getMeet();
        }

        if (bestRace.getTeam() != null && !bestRace.getTeam().isEmpty()) {
            if (!titleDisplay.isEmpty()) {
                titleDisplay = titleDisplay + ", ";
            }

            titleDisplay = titleDisplay + bestRace.getTeam();
        }

        if (!titleDisplay.isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(titleDisplay);
        }
        else {
            tvTitle.setVisibility(View.GONE);
        }

        // A reaction time of zero or less is treated as not recorded, and its row is hidden.
        if (bestRace.getReactionTime() > 0) {
            tvReactionTime.setVisibility(View.VISIBLE);
            String reactionTimeDisplay = getString(R.string.reaction_time) + " ";
            reactionTimeDisplay += TimeUtils.getTimeDisplayToHundredth(bestRace.getReactionTime());
            tvReactionTime.setText(reactionTimeDisplay);
        }
        else {
            tvReactionTime.setVisibility(View.GONE);
        }

        List<Integer> splits = bestRace.getTime();

        // Splits are shown only when there are at least two entries and at least one is positive;
        // a single entry is just the total time. When the check fails the adapter is cleared.
        if (splits != null && !splits.isEmpty() && splits.size() != 1 && !containsNothing(splits)) {
            adapter.setSplits(splits);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setSplits(new ArrayList<Integer>());
            adapter.notifyDataSetChanged();
        }

        // The listener is replaced on every showBestRace call and captures bestRace, so the menu
        // acts on the race that was shown most recently.
        ivOverflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(TopTimeDetailsActivity.this, v);

                // The sync menu is offered only for a race with a non-empty USMS time id, no
                // stored split list and a distance above 50; for example, a 100 with an id and no
                // splits gets it, while a 50 does not.
                if (bestRace.getUsmsTimeId() != null
                        && !bestRace.getUsmsTimeId().isEmpty()
                        && (bestRace.getTime() == null || bestRace.getTime().isEmpty())
                        && bestRace.getDistance() > 50) {
                    popup.getMenuInflater().inflate(R.menu.race_options_with_sync, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.race_options, popup.getMenu());
                }

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.option_edit:
                                topTimeDetailsPresenter.onEditClick(bestRace);
                                break;

                            case R.id.option_delete:
                                topTimeDetailsPresenter.onDeleteClick(bestRace);
                                break;

                            case R.id.option_sync:
                                topTimeDetailsPresenter.onSyncSplitsRequested(bestRace);
                                break;
                        }

                        // Returning true marks the click as handled, including for items that no
                        // case matches.
                        return true;
                    }
                });

                popup.show();
            }
        });
    }

    /**
     * Returns true when no element is positive, so an empty list or an all-zero list counts as
     * nothing; each Integer is unboxed, so a null element would throw.
     */
    private boolean containsNothing(List<Integer> splits) {
        for (int i: splits) {
            if (i > 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * This method only ever shows the header; an empty list leaves the header's visibility as it
     * was before.
     */
    @Override
    public void showPreviousTimes(List<Race> races) {
        if (races.size() > 0) {
            tvPreviousBestTimes.setVisibility(View.VISIBLE);
        }

        raceTimesAdapter.setRaceList(races);
        raceTimesAdapter.notifyDataSetChanged();
    }

    /**
     * Opens EditTopTimeActivity to add a time, passing the event's stroke, course and distance as
     * extras; navigateToEditTime passes the whole race under "race" instead.
     */
    @Override
    public void navigateToAddTime(Stroke stroke, PoolCourse course, int distance) {
        Intent intent = new Intent(this, EditTopTimeActivity.class);
        intent.putExtra("stroke", stroke);
        intent.putExtra("poolCourse", course);
        intent.putExtra("distance", distance);
        startActivity(intent);
    }

    @Override
    public void navigateToEditTime(Race race) {
        Intent intent = new Intent(this, EditTopTimeActivity.class);
        intent.putExtra("race", race);
        startActivity(intent);
    }

    @Override
    public void onExpand(Race expandedRace) {

    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Like the best race menu, the sync item from race_options_with_sync requests split sync for
     * the listed race.
     */
    @Override
    public void onRaceOverflowClick(View anchor, final Race race) {
        PopupMenu popup = new PopupMenu(TopTimeDetailsActivity.this, anchor);

        // Applies the same sync eligibility test as the best-race menu, here to the row's race.
        if (race.getUsmsTimeId() != null
                && !race.getUsmsTimeId().isEmpty()
                && (race.getTime() == null || race.getTime().isEmpty())
                && race.getDistance() > 50) {
            popup.getMenuInflater().inflate(R.menu.race_options_with_sync, popup.getMenu());
        } else {
            popup.getMenuInflater().inflate(R.menu.race_options, popup.getMenu());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // Besides calling the presenter, editing a listed race also asks the adapter
                    // to expand that row.
                    case R.id.option_edit:
                        topTimeDetailsPresenter.onEditClick(race);
                        raceTimesAdapter.expandRace(race);
                        break;

                    case R.id.option_delete:
                        topTimeDetailsPresenter.onDeleteClick(race);
                        break;

                    case R.id.option_sync:
                        topTimeDetailsPresenter.onSyncSplitsRequested(race);
                        break;
                }

                return true;
            }
        });

        popup.show();
    }
}
