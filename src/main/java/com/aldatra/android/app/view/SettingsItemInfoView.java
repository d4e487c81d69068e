/*
 * Shows a single title line in the settings list by inflating its own layout into itself when
 * constructed; callers only need to set the title text afterwards.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class SettingsItemInfoView extends TrackedRelativeLayout {

    private TextView tvTitle;

    public SettingsItemInfoView(Context context) {
        super(context);
        init(context);
    }

    public SettingsItemInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SettingsItemInfoView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Every constructor calls this, so the title view is bound before any setter can run.
     */
    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true adds the layout as a child, so the returned view is
        // this layout itself.
        View view = inflater.inflate(R.layout.view_settings_item_info, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

}
