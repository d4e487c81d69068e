/*
 * Binds the eleven views of a race row into a RaceViewHolder and clears them again on unbind. The
 * constructor pulls each view from the given row by id and casts it to the field's type. unbind
 * nulls the same eleven fields and refuses a second call.
 */
package com.aldatra.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class RaceViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on this.
   */
  private RaceViewHolder target;

  /**
   * The row view must be passed in, since there is no window to fall back on.
   */
  @UiThread
  public RaceViewHolder_ViewBinding(RaceViewHolder target, View source) {
    this.target = target;

    // Every view here is required and typed: a missing id or a wrong class throws
    // IllegalStateException naming the field.
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.ivProfile, "field 'ivProfile'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvRaceTitle = Utils.findRequiredViewAsType(source, R.id.tvRaceTitle, "field 'tvRaceTitle'", TextView.class);
    target.tvRaceTime = Utils.findRequiredViewAsType(source, R.id.tvRaceTime, "field 'tvRaceTime'", TextView.class);
    target.tvEvent = Utils.findRequiredViewAsType(source, R.id.tvEvent, "field 'tvEvent'", TextView.class);
    target.tvMeet = Utils.findRequiredViewAsType(source, R.id.tvMeet, "field 'tvMeet'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tvTeam, "field 'tvTeam'", TextView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tvLikes, "field 'tvLikes'", TextView.class);
    target.tvComments = Utils.findRequiredViewAsType(source, R.id.tvComments, "field 'tvComments'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RaceViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same eleven fields bound above are cleared, so the holder keeps no references to the
    // row's views.
    target.ivProfile = null;
    target.tvUserName = null;
    target.tvRaceTitle = null;
    target.tvRaceTime = null;
    target.tvEvent = null;
    target.tvMeet = null;
    target.tvTeam = null;
    target.tvLikes = null;
    target.tvComments = null;
    target.tvDate = null;
    target.ivLike = null;
  }
}
