/*
 * Wires a SetView's child views into its fields through Butterknife's Unbinder contract: a
 * constructor looks each one up by resource id under a source view and assigns it, and unbind
 * later nulls every field it set. The constructor must run first, and unbind works only once per
 * binding because the target reference it needs is cleared on the first call.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class SetView_ViewBinding implements Unbinder {
  private SetView target;

  public SetView_ViewBinding(SetView target) {
    // Uses the target itself as the lookup root, so its own layout must already hold every id
    // below.
    this(target, target);
  }

  public SetView_ViewBinding(SetView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field text
    // only labels that error.
    target.tvSetInfo = Utils.findRequiredViewAsType(source, R.id.tvSetInfo, "field 'tvSetInfo'", TextView.class);
    target.tvSetInterval = Utils.findRequiredViewAsType(source, R.id.tvSetInterval, "field 'tvSetInterval'", TextView.class);
    target.vZone = Utils.findRequiredView(source, R.id.vZone, "field 'vZone'");
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.ivInterval = Utils.findRequiredViewAsType(source, R.id.ivInterval, "field 'ivInterval'", ImageView.class);
    target.rlExpand = Utils.findRequiredView(source, R.id.rlExpand, "field 'rlExpand'");
    // Resource ids need not match field names: the iv_drop_down id fills ivDropDown.
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.iv_drop_down, "field 'ivDropDown'", ImageView.class);
    target.rlVideo = Utils.findRequiredView(source, R.id.rlVideo, "field 'rlVideo'");
    target.expandView = Utils.findRequiredViewAsType(source, R.id.expand_view, "field 'expandView'", SetDetailExpandView.class);
    target.ivSideLine = Utils.findRequiredView(source, R.id.iv_side_line, "field 'ivSideLine'");
    target.rlNormal = Utils.findRequiredView(source, R.id.rlNormal, "field 'rlNormal'");
  }

  @Override
  public void unbind() {
    SetView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetInfo = null;
    target.tvSetInterval = null;
    target.vZone = null;
    target.tvDescription = null;
    target.ivVideo = null;
    target.ivInterval = null;
    target.rlExpand = null;
    target.ivDropDown = null;
    target.rlVideo = null;
    target.expandView = null;
    target.ivSideLine = null;
    target.rlNormal = null;
  }
}
