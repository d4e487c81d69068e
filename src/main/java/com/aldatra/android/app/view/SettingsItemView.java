/*
 * Displays a settings row with a title, a value and an edit icon, and reports taps on the icon
 * through an optional listener. Constructors inflate and bind the child views, and the owner then
 * fills in text and registers the listener in any order.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

public class SettingsItemView extends TrackedRelativeLayout {

    private TextView tvTitle;
    private TextView tvValue;
    private ImageView ivEdit;

    private EditClickListener editClickListener;

    public SettingsItemView(Context context) {
        super(context);
        init(context);
    }

    public SettingsItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SettingsItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_settings_item, this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvValue = (TextView) view.findViewById(R.id.tvValue);
        ivEdit = (ImageView) view.findViewById(R.id.ivEdit);

        // The handler reads the field when the tap happens, not when it is created, so
        // setEditClickListener works whether it is called before or after binding. Taps are
        // ignored while no listener is set.
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editClickListener != null) {
                    editClickListener.onEditClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns tap reporting off.
     */
    public void setEditClickListener(EditClickListener listener) {
        this.editClickListener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setValue(String value) {
        tvValue.setText(value);
    }

    public interface EditClickListener {
        void onEditClick();
    }

}
