/*
 * Supplies the rows of a two-entry feed selector and highlights the entry that matches the stored
 * selection. Each row position picks a SelectionType constant by its ordinal, and the row shows
 * that constant's label. The selected type's row is drawn black and every other row grey.
 * setFeedSelectionType changes which row is highlighted the next time the rows are drawn.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.FeedListItem;

public class FeedSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private FeedListItem.SelectionType feedSelectionType = FeedListItem.SelectionType.FRIENDS;

    public FeedSpinnerAdapter(Context context, FeedListItem.SelectionType feedSelectionType) {
        this.context = context;
        this.feedSelectionType = feedSelectionType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh row. Because the parent passed is
        // null, the row root's layout params are not resolved against the spinner.
        View view = LayoutInflater.from(context).inflate(R.layout.view_feed_selection_row, null);
        TextView tvFeedTitle = view.findViewById(R.id.tvFeedTitle);
        // The position indexes SelectionType.values() directly, so rows follow enum declaration
        // order. With getCount fixed at 2, only the first two declared constants are shown; for
        // example, position 1 maps to the second constant.
        FeedListItem.SelectionType current = FeedListItem.SelectionType.values()[position];
        // A constant other than ME or FRIENDS leaves the text from the layout unchanged.
        switch (current) {
            case ME:
                tvFeedTitle.setText(context.getResources().getString(R.string.me));
                break;
            case FRIENDS:
                tvFeedTitle.setText(context.getResources().getString(R.string.following));
                break;
        }
        if (current.equals(feedSelectionType)) {
            tvFeedTitle.setTextColor(context.getColor(R.color.msp_black));
        } else {
            tvFeedTitle.setTextColor(context.getColor(R.color.msp_grey));
        }
        return view;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The new value is only used when the rows are next drawn; this method does not call
     * notifyDataSetChanged.
     */
    public void setFeedSelectionType(FeedListItem.SelectionType feedSelectionType) {
        this.feedSelectionType = feedSelectionType;
    }
}
