/*
 * Row for one workout set. setSet stores the set and a strength flag, and once the layout is
 * bound, bindSet refreshes the zone colour and swipe lock, the repetition text, the interval, the
 * collapsible detail panel and the optional video thumbnail. Taps on the row toggle the detail
 * panel; taps on the video area pass the set and link to the WorkoutListener. The pool length and
 * listener reach the detail panel only during binding, so later changes apply after refresh or a
 * new setSet.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldatra.android.app.ColorUtils;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.swipe_reveal.ViewBinderHelper;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Zone;
import com.squareup.picasso.Picasso;

public class SetView extends TrackedRelativeLayout {

  /**
   * Callbacks for the owner. Only onVideoClick is called in this class; the listener is also
   * handed to the detail panel.
   */
  public interface WorkoutListener {

    void onAddSetClicked(SetGroup setGroup);

    void onAddGroupSetClicked(Boolean newSet, SetGroup setGroup, int position);

    void onEditSetClicked(Set set, SetGroup setGroup);

    void onZoneClick(Zone zone, Set set);

    void onVideoClick(Set set, String link);
  }

  @BindView(R.id.iv_drop_down)
  ImageView ivDropDown;
  @BindView(R.id.iv_side_line)
  View ivSideLine;

  @BindView(R.id.expand_view)
  SetDetailExpandView expandView;

  @BindView(R.id.ivVideo)
  ImageView ivVideo;
  @BindView(R.id.rlNormal)
  View rlNormal;
  @BindView(R.id.rlVideo)
  View rlVideo;
  @BindView(R.id.rlExpand)
  View rlExpand;

  @BindView(R.id.vZone)
  View vZone;

  @BindView(R.id.tvSetInfo)
  TextView tvSetInfo;
  @BindView(R.id.tvSetInterval)
  TextView tvSetInterval;
  @BindView(R.id.tvDescription)
  TextView tvDescription;
  @BindView(R.id.ivInterval)
  ImageView ivInterval;

  private boolean isRlExpand = false;
  private boolean isAllStrength;

  private Set set;

  private double poolLength;
  private WorkoutListener listener;
  private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();
  /**
   * Set at the end of init; setSet and setShowSplits bind only when it is true.
   */
  private boolean init = false;

  public SetView(Context context) {
    super(context);
    init(context);
  }

  public SetView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public SetView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setPoolLength(double poolLength) {
    this.poolLength = poolLength;
  }

  public void setWorkoutListener(WorkoutListener listener) {
    this.listener = listener;
  }

  /**
   * Rebinds the current set and needs setSet to have been called first, since bindSet reads the
   * set's fields.
   */
  public void setShowSplits() {
    if (init) {
      bindSet(set);
    }
  }

  private void init(Context context) {
    LayoutInflater layoutInflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.view_set, this, true);
    // With attachToRoot true, inflate returns this view, so the BindView fields are bound on this
    // SetView itself.
    ButterKnife.bind(view);

    viewBinderHelper.setOpenOnlyOne(true);

    if (set != null) {
      bindSet(set);
    }

    init = true;
  }

  public void refresh() {
    if (set == null) {
      return;
    }
    bindSet(set);
  }

  public void setSet(Set set, boolean isAllStrength) {
    this.set = set;
    this.isAllStrength = isAllStrength;

    if (init) {
      bindSet(set);
    }
  }

  private void bindSet(Set set) {
    bindZone(set.getZone(), set);
    bindRepInfo(set);
    bindInterval(set);
    bindSetExtras(set);
    bindSetVideo(set);
  }


  /**
   * Without a zone, or for strength-only rows, the zone bar is hidden and the helper's swipe for
   * this set id is locked; otherwise the bar is tinted and the swipe unlocked.
   */
  private void bindZone(Zone zone, Set set) {
    String setId = set.getSetId();

    if (zone == null || isAllStrength) {
      viewBinderHelper.lockSwipe(setId);
      vZone.setVisibility(View.GONE);
      return;
    }

    int zoneColor = ColorUtils.INSTANCE.getColorForZone(getContext(), zone);

    vZone.setVisibility(View.VISIBLE);

    Drawable zoneColorBg = vZone.getBackground();
    // Tints the existing backgrounds of the zone bar and side line instead of replacing them, so
    // the layout's shapes are kept.
    zoneColorBg.setTint(zoneColor);

    Drawable zoneColorSideBg = ivSideLine.getBackground();
    zoneColorSideBg.setTint(zoneColor);

    viewBinderHelper.unlockSwipe(setId);
  }

  private void bindInterval(Set set) {
    // A null interval leaves the icon and text as an earlier binding left them.
    if (set.getInterval() == null) {
      return;
    }
    String intervalDisplay;
    if (set.getInterval() != 0) {
      ivInterval.setVisibility(VISIBLE);
      intervalDisplay = TimeUtils.getTimeDisplay(getContext(), set.getInterval(), false);
    } else {
      // INVISIBLE rather than GONE keeps the icon's space in the layout.
      ivInterval.setVisibility(INVISIBLE);
      intervalDisplay = "";
    }
    tvSetInterval.setText(intervalDisplay);
  }

  private void bindRepInfo(Set set) {
    tvSetInfo.setText(getSetInfoString(set));
  }

  /**
   * Strength-only rows show the exercise name from the dryland helper. Example: 4 repetitions at
   * distance 100 give "4  ×  ", then the distance display, a space and the short stroke text.
   * Distance 0 with 3 repetitions gives "3 x ", and with 1 repetition an empty string.
   */
  private String getSetInfoString(Set set) {
    if (isAllStrength) {
      return PresenterFactory.getDrylandHelper().getExerciseDisplay(set.getExerciseType());
    }
    if(set.getDistance() == 0) {
      if (set.getRepetitions() > 1) {
        return set.getRepetitions()+" x ";
      }
      return "";
    }
    String display = "" + String.valueOf(set.getRepetitions());
    display += "" + "  \u00D7  ";
    display += StringUtils.getWorkoutDistanceDisplay(set.getDistance());
    display += " ";

    display += StringUtils.getShortStrokeDisplayText(getContext(), set.getStroke());

    return display;
  }

  private void bindSetVideo(Set set) {
    // Display the video UI and maybe hookup the behavior
    String videoUrl = set.getMediaLink();
    String imageUrl = set.getVideoThumbnailUrl();
    // With no link, the video area is hidden and its click handler removed, so a rebind drops any
    // handler left from an earlier set.
    if (videoUrl == null || videoUrl.isEmpty()) {
      rlVideo.setVisibility(GONE);
      rlVideo.setOnClickListener(null);
      return;
    }

    OnClickListener onClickListener = view -> {
      // Reads listener at click time, so a listener set after binding is still used.
      if (listener == null) {
        return;
      }
      listener.onVideoClick(set, videoUrl);
    };

    rlVideo.setVisibility(VISIBLE);

    // Without a thumbnail URL, the image view keeps whatever it showed before; Picasso shows the
    // placeholder while loading.
    if (imageUrl != null && !imageUrl.isEmpty()) {
      Picasso.get()
        .load(imageUrl)
        .placeholder(R.drawable.bluesky_medium)
        .into(ivVideo);
    }
    rlVideo.setOnClickListener(onClickListener);
  }

  private void bindSetExtras(Set set) {
    expandView.passSetData(set);
    expandView.setPoolLength(poolLength);
    expandView.setWorkoutListener(listener);
    // Each bind resets the panel to collapsed, with the arrow at 270 degrees and the side line
    // hidden.
    expandView.setVisibility(GONE);
    ivDropDown.setRotation(270);
    ivSideLine.setVisibility(GONE);

    rlNormal.setOnClickListener(v -> {
      // Picks visibility from the old flag, then flips it; 90 degrees marks the open arrow.
      expandView.setVisibility(isRlExpand ? GONE : VISIBLE);
      ivSideLine.setVisibility(isRlExpand ? GONE : VISIBLE);
      isRlExpand = !isRlExpand;

      if (isRlExpand) {
        ivDropDown.setRotation(90);
      } else {
        ivDropDown.setRotation(270);
      }
    });
  }

}
