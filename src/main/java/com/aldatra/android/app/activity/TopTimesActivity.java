/*
 * Hosts a tabbed pager for top times: onCreate inflates the layout, looks up the toolbar, tab
 * strip and pager, installs the toolbar as the action bar with an up arrow and a title, then gives
 * the pager its adapter before linking the strip to it. The up arrow is routed to back navigation.
 */
package com.aldatra.android.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.aldatra.android.app.R;
import com.aldatra.android.app.adapter.TopTimesFragmentAdapter;

/**
 * Race times: one tab per pool course (SCY, SCM, LCM), each a TopTimesFragment.
 */
public class TopTimesActivity extends TrackedAppCompatActivity {

    Toolbar toolbar;
    PagerSlidingTabStrip tabStrip;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_times);
        // Must follow setContentView, or every lookup returns null.
        bindViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.profile_top_times));

        pager.setAdapter(new TopTimesFragmentAdapter(getSupportFragmentManager(), this));
        // Runs after setAdapter because the strip builds its tabs from the pager's adapter.
        tabStrip.setViewPager(pager);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
        pager = (ViewPager) findViewById(R.id.pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
