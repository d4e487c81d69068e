/*
 * Supplies a one-page pager holding a FollowingFragment set to the SUGGESTED search type, titled
 * from the suggested string resource.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldatra.android.app.R;
import com.aldatra.android.app.fragment.FollowingFragment;
import com.aldatra.android.app.presenter.FollowingPresenter;

public class SuggestedFollowerFragmentAdapter extends FragmentPagerAdapter {

    private final Context context;

    public SuggestedFollowerFragmentAdapter(FragmentManager fm, final Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 has a fragment. Other positions return null, and the pager does not
        // request them while getCount returns 1.
        if (position == 0)
            return FollowingFragment.newInstance(FollowingPresenter.SearchType.SUGGESTED);
        else
            return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles any other position with an empty string.
        if (position == 0)
            return context.getResources().getString(R.string.suggested);
        else
            return "";
    }

    @Override
    public int getCount() {
        return 1;
    }

}
