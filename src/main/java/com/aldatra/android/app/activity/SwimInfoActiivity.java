/*
 * Shows a static glossary screen of swimming basics for one topic. The launching intent carries an
 * InfoType under the "type" extra. onCreate binds the toolbar and content container, installs the
 * toolbar as the framework action bar with an up arrow, and then passes the type to showInfo.
 * showInfo picks one topic per type, retitles the toolbar for it and appends one
 * SwimmingBasicsInfoView per term to the LinearLayout, each with a fixed title and a description.
 * bindViews must run before showInfo, because showInfo writes to both bound fields.
 */
package com.aldatra.android.app.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.view.SwimmingBasicsInfoView;
import com.aldatra.data.StringUtils;
import com.aldatra.data.entity.Zone;

/**
 * Activity for displaying swimming basics info
 */
public class SwimInfoActiivity extends TrackedFragmentActivity {

    /**
     * Framework toolbar from android.widget rather than the AppCompat one, so it is installed with
     * setActionBar and not setSupportActionBar; showInfo also sets a topic title on it.
     */
    Toolbar toolbar;
    /**
     * Container that showInfo appends term views to; the order of the addView calls is the order
     * on screen.
     */
    LinearLayout llContent;

    /**
     * Order matters here: setContentView before bindViews so findViewById can find the views, and
     * bindViews before setActionBar and showInfo, which read toolbar and llContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_swim_basics_info);
        bindViews();
        // The extra is read as a Serializable and cast, so a value of another type under "type"
        // throws ClassCastException here.
        SwimBasicsActivity.InfoType infoType = (SwimBasicsActivity.InfoType) getIntent().getSerializableExtra("type");

        setActionBar(toolbar);
        // getActionBar returns the bar backed by the toolbar installed just above; the up arrow it
        // enables is handled in onOptionsItemSelected.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // This generic title is set first; showInfo then sets a topic-specific title directly on
        // the toolbar.
        getActionBar().setTitle(getResources().getString(R.string.swimming_basics));

        showInfo(infoType);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
    }

    /**
     * The up arrow arrives as android.R.id.home and is mapped to the back action; the item is
     * still passed to the superclass, whose result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every case follows the same pattern: set the topic title, build the term views, then add
     * them. Titles are literal strings while descriptions come from string resources, so only the
     * descriptions follow the device language.
     */
    private void showInfo(SwimBasicsActivity.InfoType infoType) {

        // A switch on an enum dereferences its value, so a missing "type" extra, which makes
        // infoType null, throws NullPointerException here.
        switch (infoType) {
            // Nine training terms, added from Descend through Streamline.
            case TRAINING_TERMS:
                toolbar.setTitle(getResources().getString(R.string.training_terms));

                SwimmingBasicsInfoView descendView = new SwimmingBasicsInfoView(this);
                descendView.setTitle("Descend");
                descendView.setDescription(getResources().getString(R.string.swimming_101_descend));

                SwimmingBasicsInfoView ascendView = new SwimmingBasicsInfoView(this);
                ascendView.setTitle("Ascend");
                ascendView.setDescription(getResources().getString(R.string.swimming_101_ascend));

                SwimmingBasicsInfoView negativeSplitView = new SwimmingBasicsInfoView(this);
                negativeSplitView.setTitle("Negative Split");
                negativeSplitView.setDescription(getResources().getString(R.string.swimming_101_negative_split));

                SwimmingBasicsInfoView bestAverageView = new SwimmingBasicsInfoView(this);
                bestAverageView.setTitle("Best Average");
                bestAverageView.setDescription(getResources().getString(R.string.swimming_101_best_average));

                SwimmingBasicsInfoView transitionImView = new SwimmingBasicsInfoView(this);
                transitionImView.setTitle("Transition IM");
                transitionImView.setDescription(getResources().getString(R.string.swimming_101_transition_im));

                SwimmingBasicsInfoView bilateralBreathingView = new SwimmingBasicsInfoView(this);
                bilateralBreathingView.setTitle("Bilateral Breathing");
                bilateralBreathingView.setDescription(getResources().getString(R.string.swimming_101_bilateral_breathing));

                SwimmingBasicsInfoView flipTurnView = new SwimmingBasicsInfoView(this);
                flipTurnView.setTitle("Flip Turn");
                flipTurnView.setDescription(getResources().getString(R.string.swimming_101_flip_turn));

                SwimmingBasicsInfoView openTurnView = new SwimmingBasicsInfoView(this);
                openTurnView.setTitle("Open Turn");
                openTurnView.setDescription(getResources().getString(R.string.swimming_101_open_turn));

                SwimmingBasicsInfoView streamlineView = new SwimmingBasicsInfoView(this);
                streamlineView.setTitle("Streamline");
                streamlineView.setDescription(getResources().getString(R.string.swimming_101_stream_line));

                // All nine views are built before any is added; the addView order, not the order
                // of construction, sets the order on screen.
                llContent.addView(descendView);
                llContent.addView(ascendView);
                llContent.addView(negativeSplitView);
                llContent.addView(bestAverageView);
                llContent.addView(transitionImView);
                llContent.addView(bilateralBreathingView);
                llContent.addView(flipTurnView);
                llContent.addView(openTurnView);
                llContent.addView(streamlineView);


                break;
            // Six terms that describe how a workout is written: set, repetitions, distance, stroke
            // type, interval and build.
            case WORKOUT_STRUCTURE:
                toolbar.setTitle(getResources().getString(R.string.workout_structure));

                SwimmingBasicsInfoView setView = new SwimmingBasicsInfoView(this);
                setView.setTitle("Set");
                setView.setDescription(getResources().getString(R.string.swimming_101_set));

                SwimmingBasicsInfoView repetitionsView = new SwimmingBasicsInfoView(this);
                repetitionsView.setTitle("Repetitions");
                repetitionsView.setDescription(getResources().getString(R.string.swimming_101_repetitions));

                SwimmingBasicsInfoView distanceView = new SwimmingBasicsInfoView(this);
                distanceView.setTitle("Distance");
                distanceView.setDescription(getResources().getString(R.string.swimming_101_distance));

                SwimmingBasicsInfoView strokeTypeView = new SwimmingBasicsInfoView(this);
                strokeTypeView.setTitle("Stroke Type");
                strokeTypeView.setDescription(getResources().getString(R.string.swimming_101_stroke_type));

                SwimmingBasicsInfoView intervalView = new SwimmingBasicsInfoView(this);
                intervalView.setTitle("Interval");
                intervalView.setDescription(getResources().getString(R.string.swimming_101_interval));

                SwimmingBasicsInfoView buildView = new SwimmingBasicsInfoView(this);
                buildView.setTitle("Build");
                buildView.setDescription(getResources().getString(R.string.swimming_101_build));

                llContent.addView(setView);
                llContent.addView(repetitionsView);
                llContent.addView(distanceView);
                llContent.addView(strokeTypeView);
                llContent.addView(intervalView);
                llContent.addView(buildView);

                break;
            // Eight entries: the four strokes, IM, and the pull, kick and drill set types.
            case WORKOUT_STYLES:
                toolbar.setTitle(getResources().getString(R.string.different_swimming_styles));

                SwimmingBasicsInfoView freestyleView = new SwimmingBasicsInfoView(this);
                freestyleView.setTitle("Freestyle");
                freestyleView.setDescription(getResources().getString(R.string.swimming_101_freestyle));

                SwimmingBasicsInfoView breaststrokeView = new SwimmingBasicsInfoView(this);
                breaststrokeView.setTitle("Breaststroke");
                breaststrokeView.setDescription(getResources().getString(R.string.swimming_101_breaststroke));

                SwimmingBasicsInfoView backstrokeView = new SwimmingBasicsInfoView(this);
                backstrokeView.setTitle("Backstroke");
                backstrokeView.setDescription(getResources().getString(R.string.swimming_101_backstroke));

                SwimmingBasicsInfoView butterflyView = new SwimmingBasicsInfoView(this);
                butterflyView.setTitle("Butterfly");
                butterflyView.setDescription(getResources().getString(R.string.swimming_101_butterfly));

                SwimmingBasicsInfoView imView = new SwimmingBasicsInfoView(this);
                imView.setTitle("IM");
                imView.setDescription(getResources().getString(R.string.swimming_101_im));

                SwimmingBasicsInfoView pullView = new SwimmingBasicsInfoView(this);
                pullView.setTitle("Pull");
                pullView.setDescription(getResources().getString(R.string.swimming_101_pull));

                SwimmingBasicsInfoView kickView = new SwimmingBasicsInfoView(this);
                kickView.setTitle("Kick");
                kickView.setDescription(getResources().getString(R.string.swimming_101_kick));

                SwimmingBasicsInfoView drillView = new SwimmingBasicsInfoView(this);
                drillView.setTitle("Drill");
                drillView.setDescription(getResources().getString(R.string.swimming_101_drill));

                llContent.addView(freestyleView);
                llContent.addView(breaststrokeView);
                llContent.addView(backstrokeView);
                llContent.addView(butterflyView);
                llContent.addView(imView);
                llContent.addView(pullView);
                llContent.addView(kickView);
                llContent.addView(drillView);

                break;
            // Unlike the other cases, the entries come from the Zone enum instead of a fixed list,
            // so a new Zone constant shows up here with no change to this class.
            case ZONE:
                toolbar.setTitle(getResources().getString(R.string.zones));

                // Zone.values() returns the constants in declaration order, which becomes the
                // display order. NONE is skipped, so an enum of NONE plus two other zones yields
                // two views.
                for (Zone zone : Zone.values()) {
                    if (!Zone.NONE.equals(zone)) {
                        SwimmingBasicsInfoView zoneView = new SwimmingBasicsInfoView(this);
                        // Title and description both come from StringUtils helpers keyed by the
                        // zone, with this activity as the context for looking up resources.
                        zoneView.setTitle(StringUtils.getZoneDisplay(this, zone));
                        zoneView.setDescription(StringUtils.getZoneDescription(this, zone));
                        llContent.addView(zoneView);
                    }
                }

                break;
            // A general pool-course entry followed by the three course kinds SCY, SCM and LCM.
            case POOL_COURSE:
                toolbar.setTitle(getResources().getString(R.string.pool_course));

                SwimmingBasicsInfoView poolCourseView = new SwimmingBasicsInfoView(this);
                poolCourseView.setTitle("Pool Course");
                poolCourseView.setDescription(getResources().getString(R.string.swimming_101_pool_course));

                SwimmingBasicsInfoView scyView = new SwimmingBasicsInfoView(this);
                scyView.setTitle("SCY");
                scyView.setDescription(getResources().getString(R.string.swimming_101_scy));

                SwimmingBasicsInfoView scmView = new SwimmingBasicsInfoView(this);
                scmView.setTitle("SCM");
                scmView.setDescription(getResources().getString(R.string.swimming_101_scm));

                SwimmingBasicsInfoView lcmView = new SwimmingBasicsInfoView(this);
                lcmView.setTitle("LCM");
                lcmView.setDescription(getResources().getString(R.string.swimming_101_lcm));

                llContent.addView(poolCourseView);
                llContent.addView(scyView);
                llContent.addView(scmView);
                llContent.addView(lcmView);

                break;
            // Any other InfoType leaves the container empty; only the titles already set are
            // shown.
            default:
                break;
        }

    }
}
