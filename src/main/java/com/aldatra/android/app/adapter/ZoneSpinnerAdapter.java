/*
 * Fills a Spinner with every Zone enum constant, in declaration order, each drawn as a colored
 * swatch beside its display text. getView and getDropDownView both go through createView, which
 * inflates a row once, stores a holder in the view's tag and reuses it when the Spinner passes the
 * view back.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.aldatra.android.app.ColorUtils;
import com.aldatra.android.app.R;
import com.aldatra.data.StringUtils;
import com.aldatra.data.entity.Zone;

public class ZoneSpinnerAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;

    public ZoneSpinnerAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    private View createView(int position, View convertView, ViewGroup parent) {
        ZoneViewHolder holder;
        // Position indexes Zone.values() directly, so position 0 is the first declared zone;
        // getItem and getCount use the same mapping.
        Zone zone = Zone.values()[position];
        if (convertView == null) {
            holder = new ZoneViewHolder();
            // Inflating with a null parent means layout parameters declared on the layout's root
            // are not applied.
            View view = layoutInflater.inflate(R.layout.spinner_zone, null, false);

            holder.tvZone = view.findViewById(R.id.tvZone);
            holder.viewZoneColor = view.findViewById(R.id.rlZoneColor);

            view.setTag(holder);
            convertView = view;
        } else {
            // A recycled view always carries the holder tagged on it when it was first inflated
            // here.
            holder = (ZoneViewHolder) convertView.getTag();
        }

        @ColorInt int colorInt = ColorUtils.INSTANCE.getColorForZone(convertView.getContext(), zone);
        holder.viewZoneColor.setBackgroundColor(colorInt);
        String display = StringUtils.getZoneDisplay(convertView.getContext(), zone);

        holder.tvZone.setText(display);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return Zone.values().length;
    }

    @Override
    public Object getItem(int position) {
        return Zone.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so callers must identify the selection by position or getItem
        // rather than by id.
        return 0;
    }

    private class ZoneViewHolder {
        public TextView tvZone;
        public View viewZoneColor;
    }
}
