/*
 * Shows a row of tappable text segments with one highlighted as selected, and reports taps by
 * option index to a SelectionListener. setOptions rebuilds the row from a list of names, putting a
 * thin divider between neighbouring segments, and a global layout listener rebuilds it again
 * whenever the view's width changes, restoring the prior selection. Selection is tracked by the
 * selected TextView, whose colours selectTextView swaps with the default ones.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MSPSegmentView extends TrackedRelativeLayout {

    private SelectionListener listener;
    LinearLayout llContent;
    private List<String> optionList = new ArrayList<>();
    private boolean fillWidth = false;
    /**
     * Width at the last rebuild; starts at 0 so the first layout with a nonzero width triggers
     * one.
     */
    private int prevWidth = 0;
    private TextView selectedTextView = null;

    public MSPSegmentView(Context context) {
        super(context);
        init(context);
    }

    public MSPSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MSPSegmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        View v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_msp_segment, this, true);
        bindView(v);
        // Rebuilding on width changes lets fillWidth segments be sized from the real width, which
        // is 0 before the first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (getWidth() == prevWidth) return;
            // Children alternate segment and divider, so segment k sits at child index 2k; with
            // options A, B, C, selecting C is child 4, and 4 / 2 gives option 2 back.
            int selectedChild = selectedTextView == null ? -1 : llContent.indexOfChild(selectedTextView);
            prevWidth = getWidth();
            setOptions(optionList);
            // Restores the selection only if that option index still exists in the list.
            if (selectedChild >= 0 && selectedChild / 2 < optionList.size()) setSelection(selectedChild / 2);
        });
    }

    private void bindView(View v) {
        llContent = v.findViewById(R.id.llContent);
    }

    public void setSelection(int index) {
        // Matches by displayed text, so with duplicate names the first matching segment is
        // selected; an index outside the list throws from optionList.get. Unlike a tap, it does
        // not notify the listener.
        String selection = optionList.get(index);
        int count = llContent.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = llContent.getChildAt(i);
            if (!(v instanceof TextView)) continue;
            TextView textView = (TextView) v;
            if (selection.equals(textView.getText().toString())) {
                selectTextView(textView);
                break;
            }
        }
    }

    private void selectTextView(TextView textView) {
        // The previous segment, if any, goes back to the default white background and light blue
        // text.
        if (selectedTextView != null) {
            selectedTextView.setBackgroundColor(getResources().getColor(R.color.msp_white));
            selectedTextView.setTextColor(getResources().getColor(R.color.msp_blue_light));
        }

        selectedTextView = textView;
        selectedTextView.setBackgroundColor(getResources().getColor(R.color.msp_blue_light));
        selectedTextView.setTextColor(getResources().getColor(R.color.msp_white));
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        // Only redraws; segment widths change at the next setOptions call, such as the rebuild on
        // a width change.
        invalidate();
    }

    public void setOptions(List<String> names) {
        this.optionList = names;

        // An empty list is stored, but the existing segments are left in place.
        if (names.isEmpty()) return;

        // Segments are 70 dp wide by default; with fillWidth the view's width is split evenly,
        // e.g. 300 px over 3 options gives 100 px each, dividers not counted.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
        if (fillWidth) {
            int totalWidth = getWidth();
            width = totalWidth / names.size();
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        int dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        llContent.removeAllViews();

        int index = 0;
        for (String name : optionList) {
            TextView textView = new TextView(getContext(), null, R.style.text_large_blue);
            textView.setTextColor(getResources().getColor(R.color.msp_blue_light));
            textView.setBackgroundColor(getResources().getColor(R.color.msp_white));
            textView.setGravity(Gravity.CENTER);
            textView.setText(name);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            llContent.addView(textView);
            // Copied into a final local so each click listener reports its own option index.
            final int position = index;

            textView.setOnClickListener(v -> {
                selectTextView(textView);
                if (listener == null) return;
                listener.onSelected(position);
            });

            // No divider follows the last segment, so n options give 2n - 1 children.
            if (index < optionList.size() - 1) {
                View divider = new View(getContext());
                divider.setLayoutParams(new ViewGroup.LayoutParams(dividerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                divider.setBackgroundColor(getContext().getColor(R.color.msp_blue_light));
                llContent.addView(divider);
            }

            index++;
        }
        invalidate();
    }

    public interface SelectionListener {
        void onSelected(int position);
    }
}
