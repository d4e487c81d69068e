/*
 * Provides a settings row with a title and an on/off switch, forwarding only user-made switch
 * changes to a listener. Each constructor inflates the layout and binds the switch, and the view
 * registers itself as the switch's change listener. Code that shows a stored value calls
 * setToggled, which keeps that change from reaching the listener. An owner that wants to react to
 * the user calls setToggleListener.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class SettingsItemToggleView extends TrackedRelativeLayout implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat switchCompat;
    private TextView tvTitle;

    private SettingsToggleListener settingsToggleListener;

    public SettingsItemToggleView(Context context) {
        super(context);
        init(context);
    }

    public SettingsItemToggleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SettingsItemToggleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_settings_item_toggle, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // Looking up on this works because the layout was attached as a child during inflation.
        switchCompat = (SwitchCompat ) findViewById(R.id.toggle);
        switchCompat.setOnCheckedChangeListener(this);
    }

    /**
     * Passing null stops notifications, because onCheckedChanged skips a missing listener.
     */
    public void setToggleListener(SettingsToggleListener listener) {
        this.settingsToggleListener = listener;
    }

    /**
     * Removing the listener first means a programmatic setChecked does not call onToggle, so
     * loading a saved state is not reported back as a user toggle. The listener is re-attached
     * afterwards so later user taps are still forwarded.
     */
    public void setToggled(boolean toggled) {
        switchCompat.setOnCheckedChangeListener(null);
        switchCompat.setChecked(toggled);
        switchCompat.setOnCheckedChangeListener(this);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A change that arrives before any listener is set is dropped, not queued.
        if (settingsToggleListener != null) {
            settingsToggleListener.onToggle(isChecked);
        }
    }

    public interface SettingsToggleListener {
        void onToggle(boolean isOn);
    }

}
