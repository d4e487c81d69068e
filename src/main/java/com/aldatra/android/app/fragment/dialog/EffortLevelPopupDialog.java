/*
 * Shows a popup describing one effort zone, with an optional video thumbnail whose tap asks the
 * listener to play the effort-level video. newInstance stores the set and the zone's ordinal in
 * the fragment arguments, and onCreateView inflates the data-binding layout and reads them back.
 * onResume sizes the window, and onStart fills in the texts and click handlers through
 * setZoneAndData.
 */
package com.aldatra.android.app.fragment.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialogFragment;
import com.aldatra.android.app.databinding.EffortLevelPopupDialogBinding;
import com.aldatra.data.StringUtils;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.Zone;
import com.squareup.picasso.Picasso;

import java.util.Objects;

public class EffortLevelPopupDialog extends TrackedDialogFragment {

    public interface EffortLevelDialogListener {
        void onVideoPlay(Set set, String videoUrl);
    }

    private EffortLevelDialogListener listener;
    private Zone zone;
    private Set set;
    private EffortLevelPopupDialogBinding binding;

    public void setListener(EffortLevelDialogListener listener) {
        this.listener = listener;
    }

    /**
     * zone must be non-null, since its ordinal is written into the arguments; set may be null,
     * which later skips the thumbnail.
     */
    public static EffortLevelPopupDialog newInstance( Zone zone, Set set) {
        EffortLevelPopupDialog fragment = new EffortLevelPopupDialog();
        fragment.setArguments( createBundleArguments( zone, set));
        return fragment;
    }

    private static Bundle createBundleArguments( Zone zone, Set set) {
        Bundle arguments = new Bundle();
        arguments.putParcelable( "set", set);
        arguments.putInt("zone", zone.ordinal());
        return arguments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Objects.requireNonNull(getDialog()).getWindow().setBackgroundDrawableResource(R.drawable.slight_round_white);
        binding = DataBindingUtil.inflate(inflater, R.layout.effort_level_popup_dialog , container, false);

        // The zone is rebuilt with Zone.fromOrdinal from the ordinal stored by
        // createBundleArguments.
        if( getArguments() != null) {
            this.set = getArguments().getParcelable( "set");
            this.zone = Zone.fromOrdinal( getArguments().getInt( "zone"));
        }

        return binding.getRoot();
    }

    /**
     * The width is 90% of the display width, e.g. 1080 gives 972, and the height wraps the
     * content.
     */
    @Override
    public void onResume() {
        super.onResume();

        final Window window = Objects.requireNonNull(getDialog()).getWindow();

        // Get a point representing the window dimension.
        Point size = new Point();
        //noinspection ConstantConditions
        window.getWindowManager().getDefaultDisplay().getSize(size);

        // Set the width of the dialog to a fraction of the window width, let the height be wrapped around the content
        window.setLayout((int) (size.x * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);

        // Set the gravity to the center vertically and horizontally
        window.setGravity( Gravity.CENTER);
    }

    @Override
    public void onStart() {
        super.onStart();

        setZoneAndData();
    }

    /**
     * Does nothing until onCreateView has set binding. The texts come from StringUtils for the
     * current zone, and the click handlers are attached before the null-set check, so they work
     * even without a set.
     */
    public void setZoneAndData() {
        if( binding != null) {
            // Set the effort level display
            binding.tvEffort.setText(StringUtils.getZoneDisplay(binding.getRoot().getContext(), zone));
            binding.tvEffortDes.setText(StringUtils.getZoneDescription(binding.getRoot().getContext(), zone));
            binding.tvExampleSetDes.setText(StringUtils.getEffortExample(binding.getRoot().getContext(), zone));

            // Listen for a new video being chosen for playing
            binding.ivVideoPlayPause.setOnClickListener(view -> onVideoPlayOperation());
            binding.ivVideoThumb.setOnClickListener(view -> onVideoPlayOperation());

            binding.tvGotIt.setOnClickListener(view -> dismiss());

            // If the set data provided is null, do nothing.
            if( set == null) return;

            // With a set present, the thumbnail and the play icon are shown only when a thumbnail
            // URL is available, and Picasso shows the placeholder while loading. With an empty URL
            // only the thumbnail is hidden; the play icon keeps its layout visibility.
            final String url = StringUtils.getEffortLevelVideoThumbnailUrl();

            if(!url.isEmpty()) {
                binding.ivVideoThumb.setVisibility(View.VISIBLE);
                binding.ivVideoPlayPause.setVisibility(View.VISIBLE);

                Picasso.get()
                        .load(url)
                        .placeholder(R.drawable.bluesky_medium)
                        .into(binding.ivVideoThumb);
            } else binding.ivVideoThumb.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored when no listener is set; otherwise passes the set and the video URL from
     * StringUtils.
     */
    private void onVideoPlayOperation() {
        if (listener == null) return;
        listener.onVideoPlay(set, StringUtils.getEffortLevelVideoUrl());
    }
}
