/*
 * Works as a three-way segmented control choosing between personalized, custom and no-interval
 * modes. Its views come from data binding, and each option's click calls updateView. updateView
 * first resets all three options to white with blue text, then colours the chosen one blue with
 * white text. The choice is stored and reported to the ValueChangeListener on every call, whether
 * it comes from a click or from code.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedConstraintLayout;
import com.aldatra.android.app.databinding.DynamicToggleViewBinding;

public class IntervalPersonalizationToggle extends TrackedConstraintLayout {

    private Context mContext;
    private DynamicToggleViewBinding binding;

    private ValueChangeListener valueChangeListener;
    /**
     * Starts as PERSONALIZED. init applies this value from the constructor, before any listener
     * can be set, so that first selection is never reported.
     */
    private IntervalPersonalization intervalPersonalization = IntervalPersonalization.PERSONALIZED;

    public IntervalPersonalizationToggle(Context context) {
        super(context);
        init(context);
    }

    public IntervalPersonalizationToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IntervalPersonalizationToggle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as parent with attachToRoot true puts the layout's views inside this
        // control.
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.dynamic_toggle_view,
                this,
                true);

        // Removes any compound drawables from the personalized option.
        binding.tvPersonalized.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        binding.tvPersonalized.setOnClickListener(v -> updateView(IntervalPersonalization.PERSONALIZED));
        binding.tvCustom.setOnClickListener(v -> updateView(IntervalPersonalization.CUSTOM));
        binding.tvNoInterval.setOnClickListener(v -> updateView(IntervalPersonalization.NO_INTERVAL));

        updateView(intervalPersonalization);
    }

    /**
     * resetView must run first so that only the chosen option keeps the selected colours. A value
     * matching no branch leaves all three unselected, but it is still stored and passed to the
     * listener.
     */
    public void updateView(IntervalPersonalization intervalPersonalization) {
        resetView();
        this.intervalPersonalization = intervalPersonalization;
        if (intervalPersonalization == IntervalPersonalization.PERSONALIZED) {
            binding.tvPersonalized.setBackgroundColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
            binding.tvPersonalized.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));

            // Only the personalized option also has its compound-drawable tint switched: white
            // when selected, light blue after resetView.
            binding.tvPersonalized.setCompoundDrawableTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, android.R.color.white)));

        } else if (intervalPersonalization == IntervalPersonalization.CUSTOM) {
            binding.tvCustom.setBackgroundColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
            binding.tvCustom.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));

        } else if (intervalPersonalization == IntervalPersonalization.NO_INTERVAL) {
            binding.tvNoInterval.setBackgroundColor(ContextCompat.getColor(mContext, R.color.msp_blue_light));
            binding.tvNoInterval.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
        }
        // Reapplies the rounded blue border drawable to the root view on every update.
        setCornerBorder();
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(intervalPersonalization);
        }
    }

    private void setCornerBorder() {
        int gradientId = R.drawable.slight_round_blue_border;
        Drawable rootDrawable = ContextCompat.getDrawable(mContext, gradientId);
        binding.rootView.setBackground(rootDrawable);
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

    public interface ValueChangeListener {
        void onValueChanged(IntervalPersonalization intervalPersonalization);
    }
}
