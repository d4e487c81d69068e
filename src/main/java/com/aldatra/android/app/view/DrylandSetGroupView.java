/*
 * A card for a group of dryland sets: a title, a repeat count and one DrylandSetView per set. The
 * constructors inflate the set-group card layout and hide its more button. Callers then set the
 * title and reps and pass a SetGroup to addSets, which rebuilds the rows.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.List;

/**
 * Basic dryland set group view.
 */
public class DrylandSetGroupView extends TrackedRelativeLayout {

  private int index;

  private Context context;
  private TextView tvTitle;
  private TextView tvReps;
  private LinearLayout llSets;

  public DrylandSetGroupView(Context context) {
    super(context);
    init(context);
  }

  public DrylandSetGroupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public DrylandSetGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View cardView = inflater.inflate(R.layout.view_setgroup_card, this, true);
    llSets = (LinearLayout) cardView.findViewById(R.id.llSets);
    tvTitle = (TextView) cardView.findViewById(R.id.tvTitle);
    tvReps = (TextView) cardView.findViewById(R.id.tvReps);

    View ivMore = cardView.findViewById(R.id.ivMoreSet);
    // GONE rather than INVISIBLE, so the hidden button also takes up no space in the card.
    ivMore.setVisibility(GONE);
  }

  public void setReps(int reps) {
    // Shows the repeat string and the count in parentheses; for example, reps 3 gives the string
    // followed by "3X".
    tvReps.setText("(" + getContext().getString(R.string.repeat) + " " + reps + "X)");
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void addSets(SetGroup setGroup) {
    List<Set> sets = setGroup.getSets();
    // The old rows are removed first, so calling this again replaces the list; a null list of sets
    // leaves the card with no rows.
    llSets.removeAllViews();
    if (sets != null) {
      for (Set set : sets) {
        DrylandSetView drylandSetView = new DrylandSetView(getContext());
        drylandSetView.setSetData(set);
        llSets.addView(drylandSetView);
      }
    }

    invalidate();
  }
}
