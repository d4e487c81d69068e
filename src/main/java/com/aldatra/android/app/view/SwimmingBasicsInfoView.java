package com.aldatra.android.app.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;

/**
 * One term of the swimming basics info screen: its title above its description.
 */
public class SwimmingBasicsInfoView extends LinearLayout {

    private TextView tvTitle;
    private TextView tvDescription;

    public SwimmingBasicsInfoView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_swimming_basics_info, this, true);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDescription(String description) {
        tvDescription.setText(description);
    }
}
