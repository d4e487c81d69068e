/*
 * Lists users as search results in a RecyclerView. The list is chosen by a SearchType that
 * newInstance stores in the fragment arguments. onCreate restores that type before the view
 * exists, so buildPresenter can pass it to the factory. The presenter then pushes results and
 * progress through this fragment. Row taps go back to the presenter, which decides when to open a
 * user overview.
 */
package com.aldatra.android.app.fragment;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.UserOverviewActivity;
import com.aldatra.android.app.adapter.UserSearchResultAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.FollowingPresentation;
import com.aldatra.android.app.presenter.FollowingPresenter;
import com.aldatra.data.entity.UserSearchResult;

import java.util.List;

public class FollowingFragment extends PresentationFragment<FollowingPresenter, FollowingPresentation> implements
        FollowingPresentation, UserSearchResultAdapter.Listener {

    ProgressBar progressBar;
    RecyclerView recyclerView;

    /**
     * The default is replaced in onCreate by the value from the arguments, or by null if the key
     * is absent.
     */
    private FollowingPresenter.SearchType searchType = FollowingPresenter.SearchType.FOLLOWING;
    private UserSearchResultAdapter userSearchResultAdapter;

    public static FollowingFragment newInstance(FollowingPresenter.SearchType searchType) {
        FollowingFragment followingFragment = new FollowingFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments rather than a field, so the framework restores it when it
        // recreates the fragment.
        bundle.putSerializable("searchType", searchType);
        followingFragment.setArguments(bundle);
        return followingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; with no arguments getArguments returns null and
        // this line throws.
        searchType = (FollowingPresenter.SearchType) getArguments().getSerializable("searchType");
    }

    @Override
    protected View provideView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_following, container, false);
        bindViews(view);
        userSearchResultAdapter = new UserSearchResultAdapter();
        // Row taps arrive at onUserClick and are forwarded to the presenter.
        userSearchResultAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(userSearchResultAdapter);
        return view;
    }

    private void bindViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
    }

    @Override
    protected FollowingPresenter buildPresenter() {
        return PresenterFactory.createFollowingPresenter(searchType);
    }

    @Override
    protected FollowingPresentation providePresentation() {
        return this;
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSearchResults(List<UserSearchResult> userSearchResultList) {
        userSearchResultAdapter.setUserSearchResultList(userSearchResultList);
        userSearchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void navigateToUserOverview(UserSearchResult userSearchResult, View v) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, UserOverviewActivity.class);
            intent.putExtra("user", userSearchResult);
            if (v != null) {
                // The view's transition name is used both for the shared element animation and as
                // an extra. Without a view the overview opens plainly.
                ActivityOptions options =
                        ActivityOptions.makeSceneTransitionAnimation(activity, v, v.getTransitionName());
                intent.putExtra("transition_name", v.getTransitionName());
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onUserClick(UserSearchResult userSearchResult, View view) {
        presenter.onUserClick(userSearchResult, view);
    }
}
