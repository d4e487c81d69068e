/*
 * Card for a pack offer with a title, two prices, an explanation and four list lines, which can be
 * selected, expanded and disabled. Tapping the info icon expands or collapses the expandable
 * section, and tapping that section flips the selection. setSelected stores the state, tells the
 * SelectionListener and shows or hides the selection marker; once disable is called, selection
 * changes and new listeners are ignored.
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

import net.cachapa.expandablelayout.ExpandableLinearLayout;

public class PackInfoView extends TrackedRelativeLayout {

    private ExpandableLinearLayout expandableLinearLayout;

    private View vSelected;
    private ImageView ivInfo;
    private TextView tvTitle;
    private TextView tvExplanation;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tvPrice1;
    private TextView tvPrice2;

    /**
     * Starts selected, so a listener attached before any change is told true at once.
     */
    private boolean selected = true;
    private SelectionListener selectionListener = null;
    private boolean disabled = false;

    public PackInfoView(Context context) {
        super(context);
        init(context);
    }

    public PackInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PackInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reports the current state to the new listener right away, so it need not ask for it.
     */
    public void setSelectionListener(SelectionListener listener) {
        // A disabled card keeps its old listener, which is no longer notified because setSelected
        // also returns early.
        if (disabled) return;
        this.selectionListener = listener;
        if (listener == null) return;
        listener.onSelected(selected);
    }

    private void init(Context context) {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_pack_info, this, true);
        expandableLinearLayout = v.findViewById(R.id.expandable_layout);

        vSelected = v.findViewById(R.id.vSelected);

        ivInfo = v.findViewById(R.id.ivInfo);
        tvTitle = v.findViewById(R.id.tvTitle);
        tvPrice1 = v.findViewById(R.id.tvPrice1);
        tvPrice2 = v.findViewById(R.id.tvPrice2);

        tvExplanation = v.findViewById(R.id.tvExplanation);
        tv1 = v.findViewById(R.id.tv1);
        tv2 = v.findViewById(R.id.tv2);
        tv3 = v.findViewById(R.id.tv3);
        tv4 = v.findViewById(R.id.tv4);

        ivInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandableLinearLayout.isExpanded()) {
                    expandableLinearLayout.collapse();
                } else {
                    expandableLinearLayout.expand();
                }
            }
        });


        expandableLinearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the expandable section toggle the selection, not the expansion.
                setSelected(!selected);
            }
        });

    }

    public void disable() {
        disabled = true;
        // Hides the marker but leaves the selected field as it was.
        vSelected.setVisibility(INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        if (disabled) return;
        this.selected = selected;
        // The listener hears the new state even when it equals the old one.
        if (selectionListener != null) {
            selectionListener.onSelected(selected);

        }
        vSelected.setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setExplanation(String explanation) {
        tvExplanation.setText(explanation);
    }

    public void setPrice(String price1, String price2) {
        // A null or empty second price hides tvPrice2 with GONE, so it takes no space in the
        // layout.
        if (price2 == null || price2.isEmpty()) {
            tvPrice2.setVisibility(GONE);
        } else {
            tvPrice2.setVisibility(VISIBLE);
            tvPrice2.setText(price2);
        }
        tvPrice1.setText(price1);
    }

    public void setListText(String t1, String t2, String t3, String t4) {
        tv1.setText(t1);
        tv2.setText(t2);
        tv3.setText(t3);
        tv4.setText(t4);
    }

    public interface SelectionListener {
        void onSelected(boolean selected);
    }
}
