/*
 * Looks up a SkillButton's title and description TextViews by id when constructed, then nulls both
 * fields on unbind, which succeeds only once because the stored target is cleared before the
 * fields.
 */
package com.aldatra.android.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldatra.android.app.R;

public class SkillButton_ViewBinding implements Unbinder {
  private SkillButton target;

  public SkillButton_ViewBinding(SkillButton target) {
    this(target, target);
  }

  public SkillButton_ViewBinding(SkillButton target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    SkillButton target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
  }
}
