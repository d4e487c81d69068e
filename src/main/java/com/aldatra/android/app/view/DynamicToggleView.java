/*
 * Three-way selector built on an inflated data-binding layout. Tapping one of the three labels
 * calls updateView with 0, 1 or 2. updateView repaints every label to the unselected look,
 * highlights the chosen one, redraws the rounded border and reports the index to the registered
 * listener. Every constructor runs init, which sets the binding and context that the other methods
 * rely on. setIsPremium can also strip the icon from the first label.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedConstraintLayout;
import com.aldatra.android.app.databinding.DynamicToggleViewBinding;

public class DynamicToggleView extends TrackedConstraintLayout {
  private Context mContext;
  private DynamicToggleViewBinding binding;
  private ValueChangeListener valueChangeListener;
  /**
   * Boxed flag that updateUI unboxes, so setIsPremium needs a non-null value.
   */
  private Boolean isPremium;

  public void setIsPremium(Boolean isPremium) {
    this.isPremium = isPremium;
    updateUI();
  }

  private void updateUI() {
    if (isPremium) {
      // Removes all four compound drawables of the first label; nothing here puts them back if the
      // flag later becomes false.
      binding.tvPersonalized.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  public void setListener(ValueChangeListener valueChangeListener) {
    this.valueChangeListener = valueChangeListener;
  }

  public interface ValueChangeListener {
    void onValueChanged(int value);
  }

  public DynamicToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public DynamicToggleView(Context context) {
    super(context);
    init(context);
  }

  public DynamicToggleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
    LayoutInflater layoutInflater = (LayoutInflater) context
      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Attaches the inflated layout to this view, so its children become this view's own children.
    binding = DataBindingUtil.inflate(layoutInflater, R.layout.dynamic_toggle_view, this, true);

    binding.tvPersonalized.setOnClickListener(view -> updateView(0));

    binding.tvCustom.setOnClickListener(view -> updateView(1));

    binding.tvNoInterval.setOnClickListener(view -> updateView(2));
  }

  /**
   * Public, so callers can also preselect a label; the listener is notified the same way as for a
   * tap.
   */
  public void updateView(int selection) {
    // Resetting first keeps at most one label highlighted. For an index other than 0, 1 or 2,
    // every label stays unselected, but the listener still receives that index.
    resetView();
    if (selection == 0) {
      binding.tvPersonalized.setBackgroundColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
      binding.tvPersonalized.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
      // Only the first label has its drawable tint switched, matching resetView, which retints
      // only that label.
      binding.tvPersonalized.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, android.R.color.white)));
    } else if (selection == 1) {
      binding.tvCustom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
      binding.tvCustom.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
    } else if (selection == 2) {
      binding.tvNoInterval.setBackgroundColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
      binding.tvNoInterval.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
    }

    setCornerBorder();
    if (valueChangeListener != null) {
      valueChangeListener.onValueChanged(selection);
    }
  }

  private void setCornerBorder() {
    binding.rootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.slight_round_blue_border));
  }

  private void resetView() {
    binding.tvPersonalized.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
    binding.tvPersonalized.setTextColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
    binding.tvPersonalized.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.msp_blue_light)));

    binding.tvNoInterval.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
    binding.tvNoInterval.setTextColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));

    binding.tvCustom.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.white));
    binding.tvCustom.setTextColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
  }
}
