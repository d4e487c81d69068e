/*
 * Backs a two-page pager. Page 0 lists followers and every other position lists following, each
 * built through FollowingFragment.newInstance with the matching search type. getPageTitle uses the
 * same position split, so each tab title matches its page's contents.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldatra.android.app.R;
import com.aldatra.android.app.fragment.FollowingFragment;
import com.aldatra.android.app.presenter.FollowingPresenter;

public class FollowingFragmentAdapter extends FragmentPagerAdapter {
    private final Context context;

    public FollowingFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FollowingFragment.newInstance(FollowingPresenter.SearchType.FOLLOWERS);
        } else {
            return FollowingFragment.newInstance(FollowingPresenter.SearchType.FOLLOWING);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This position test must mirror the one in getItem; changing only one of them would put
        // the wrong title on a page.
        if (position == 0) {
            return context.getResources().getString(R.string.followers);
        } else {
            return context.getResources().getString(R.string.following);
        }
    }
}
