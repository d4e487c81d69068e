/*
 * Supplies a three-page pager of TopTimesFragment instances, one per pool course, with matching
 * tab titles.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldatra.android.app.R;
import com.aldatra.android.app.fragment.TopTimesFragment;
import com.aldatra.data.entity.PoolCourse;

public class TopTimesFragmentAdapter extends FragmentPagerAdapter {

    private final Context context;

    public TopTimesFragmentAdapter(FragmentManager fm, final Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to SCY and SCM. Any other position falls through to LCM, and
        // getCount keeps that to position 2.
        if (position == 0)
            return TopTimesFragment.newInstance(PoolCourse.SCY);
        else if (position == 1)
            return TopTimesFragment.newInstance(PoolCourse.SCM);
        else
            return TopTimesFragment.newInstance(PoolCourse.LCM);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as getItem, so each tab label matches its page.
        if (position == 0)
            return context.getResources().getString(R.string.scy);
        else if (position == 1)
            return context.getResources().getString(R.string.scm);
        else
            return context.getResources().getString(R.string.lcm);
    }

    @Override
    public int getCount() {
        return 3;
    }

}
