/*
 * Follow button with three mutually exclusive looks. setState records the state and shows exactly
 * one of the follow icon, the followed icon or the progress bar, hiding the other two. init
 * inflates the layout into this view and caches the three children, so setState works from
 * construction onward.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class FollowView extends TrackedRelativeLayout {

  public enum State {
    FOLLOWED, FOLLOW, PROGRESS
  }

  /**
   * Starts as FOLLOW, but the children's visibility comes from the layout until setState is first
   * called, so getState may not match what is shown before then.
   */
  private State state = State.FOLLOW;
  private View ivFollow;
  private View ivFollowed;
  private ProgressBar progressBar;

  public FollowView(Context context) {
    super(context);
    init(context);
  }

  public FollowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public FollowView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setState(State state) {
    this.state = state;
    // Switching on a null state throws, so callers must pass one of the three values.
    switch (state) {
      case FOLLOWED:
        progressBar.setVisibility(View.GONE);
        ivFollow.setVisibility(View.GONE);
        ivFollowed.setVisibility(View.VISIBLE);
        break;
      case FOLLOW:
        progressBar.setVisibility(View.GONE);
        ivFollow.setVisibility(View.VISIBLE);
        ivFollowed.setVisibility(View.GONE);
        break;
      case PROGRESS:
        progressBar.setVisibility(View.VISIBLE);
        ivFollow.setVisibility(View.GONE);
        ivFollowed.setVisibility(View.GONE);
        break;
    }
  }

  public State getState() {
    return state;
  }

  private void init(Context context) {
    LayoutInflater layoutInflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = layoutInflater.inflate(R.layout.view_follow, this, true);

    ivFollow = view.findViewById(R.id.ivFollow);
    ivFollowed = view.findViewById(R.id.ivFollowed);
    progressBar = view.findViewById(R.id.progressBar);
  }

}
