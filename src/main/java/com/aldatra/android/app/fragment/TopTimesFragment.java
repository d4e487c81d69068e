/*
 * Lists the user's top swim times for one pool course, which arrives as a fragment argument. The
 * presenter is built for that course and reloads on every resume, then pushes rows through
 * showEventTimes and toggles the progress bar. A row tap goes to the presenter, which decides
 * whether to open the details screen or the add-race editor.
 */
package com.aldatra.android.app.fragment;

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
import com.aldatra.android.app.activity.EditTopTimeActivity;
import com.aldatra.android.app.activity.TopTimeDetailsActivity;
import com.aldatra.android.app.adapter.EventTimesAdapter;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.presentation.TopTimesPresentation;
import com.aldatra.android.app.presenter.TopTimesPresenter;
import com.aldatra.data.entity.EventTimes;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Stroke;

import java.util.List;

public class TopTimesFragment extends PresentationFragment<TopTimesPresenter, TopTimesPresentation>
        implements TopTimesPresentation, EventTimesAdapter.EventTimesListener {

    /**
     * Read from the arguments in onCreate and passed to the presenter factory.
     */
    private PoolCourse poolCourse;
    private EventTimesAdapter eventTimesAdapter;

    RecyclerView recyclerView;
    ProgressBar progressBar;

    public TopTimesFragment() {
    }

    /**
     * The only way to create this fragment with its course set, because onCreate reads the course
     * back from these arguments.
     */
    public static TopTimesFragment newInstance(final PoolCourse poolCourse) {
        final TopTimesFragment topTimesFragment = new TopTimesFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("poolCourse", poolCourse);
        topTimesFragment.setArguments(bundle);
        return topTimesFragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through newInstance; with the bare constructor getArguments() returns
        // null and this line throws.
        this.poolCourse = (PoolCourse) getArguments().getSerializable("poolCourse");
    }

    @Override
    protected TopTimesPresentation providePresentation() {
        return this;
    }

    @Override
    protected View provideView(final LayoutInflater inflater, final ViewGroup container) {
        // The name aside, this is the unattached root view (attachToRoot is false); the framework
        // adds it to the container.
        final View attachToRoot = inflater.inflate(R.layout.fragment_top_times, container, false);

        bindViews(attachToRoot);

        eventTimesAdapter = new EventTimesAdapter(getActivity(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(eventTimesAdapter);

        return attachToRoot;
    }

    private void bindViews(View attachToRoot) {
        recyclerView = (RecyclerView) attachToRoot.findViewById(R.id.rvTopTimes);
        progressBar = (ProgressBar) attachToRoot.findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means a time added or edited in EditTopTimeActivity shows up as
        // soon as the user comes back.
        presenter.onResume();
    }

    @Override
    protected TopTimesPresenter buildPresenter() {
        // Depends on onCreate having already stored poolCourse; if it were built earlier, the
        // presenter would get null.
        return PresenterFactory.createTopTimesPresenter(poolCourse);
    }

    @Override
    public void showEventTimes(List<EventTimesAdapter.EventTimesItem> eventTimesItemList) {
        eventTimesAdapter.setEventTimesItemList(eventTimesItemList);
        eventTimesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress(boolean show) {
        progressBar.setVisibility(show ? ProgressBar.VISIBLE : ProgressBar.GONE);
    }

    @Override
    public void navigateToEventTimesDetails(final EventTimes eventTimes) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, TopTimeDetailsActivity.class);
            intent.putExtra("eventTimes", eventTimes);
            startActivity(intent);
        }
    }

    @Override
    public void navigateToAddRace(final Stroke stroke, final PoolCourse poolCourse, final int distance) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            Intent intent = new Intent(activity, EditTopTimeActivity.class);
            intent.putExtra("stroke", stroke);
            intent.putExtra("poolCourse", poolCourse);
            intent.putExtra("distance", distance);

            startActivity(intent);
        }
    }

    @Override
    public void onEventTimesClick(final EventTimes eventTimes) {
        presenter.onEventTimesClick(eventTimes);
    }
}
