package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.aldatra.android.app.R;
import com.aldatra.android.app.databinding.ToolbarOnboardingBinding;

/**
 * Toolbar of the onboarding screens: a back button, which the screens listen to through
 * binding.ivBackButton, and a title (a Java getter/setter pair, which Kotlin callers use both as
 * the property title and as setTitle).
 */
public class ToolbarOnboardingView extends FrameLayout {

    private final ToolbarOnboardingBinding binding;

    public ToolbarOnboardingView(Context context) {
        this(context, null);
    }

    public ToolbarOnboardingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarOnboardingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toolbar_onboarding, this, true);
    }

    public ToolbarOnboardingBinding getBinding() {
        return binding;
    }

    public CharSequence getTitle() {
        return binding.tvTitle.getText();
    }

    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }
}
