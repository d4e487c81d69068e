/*
 * Binds a ShareImageView's ten child views to its fields by resource id and clears them again
 * through Butterknife's Unbinder contract. The constructor must run first, filling every field
 * from the source view; unbind then drops the target and nulls the same fields, so the views are
 * no longer held through the target's fields once it returns.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class ShareImageView_ViewBinding implements Unbinder {
  private ShareImageView target;

  public ShareImageView_ViewBinding(ShareImageView target) {
    // The single-argument form searches within the target view itself.
    this(target, target);
  }

  public ShareImageView_ViewBinding(ShareImageView target, View source) {
    this.target = target;

    // imageContent is filled from rlImageContent and checked as a RelativeLayout; a missing id or
    // a different class throws, naming the field in the message.
    target.imageContent = Utils.findRequiredViewAsType(source, R.id.rlImageContent, "field 'imageContent'", RelativeLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPace = Utils.findRequiredViewAsType(source, R.id.tvPace, "field 'tvPace'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.ivMsp = Utils.findRequiredViewAsType(source, R.id.ivMsp, "field 'ivMsp'", ImageView.class);
    target.gradTop = Utils.findRequiredView(source, R.id.gradTop, "field 'gradTop'");
    target.gradBottom = Utils.findRequiredView(source, R.id.gradBottom, "field 'gradBottom'");
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShareImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a second unbind throw above instead of repeating the
    // work.
    this.target = null;

    target.imageContent = null;
    target.ivImage = null;
    target.tvDistance = null;
    target.tvName = null;
    target.tvPace = null;
    target.tvDuration = null;
    target.ivMsp = null;
    target.gradTop = null;
    target.gradBottom = null;
    target.llTop = null;
  }
}
