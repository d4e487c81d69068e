/*
 * Supplies a two-item spinner with the yard and meter labels, drawing the current unit in black
 * and the other in grey. Positions follow Unit.values() order, so position 0 is YARDS and 1 is
 * METERS. setUnit moves the highlight and refreshes the shown views.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldatra.android.app.R;

public class UnitSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private Unit unit;

    public void setUnit(Unit unit) {
        this.unit = unit;
        notifyDataSetChanged();
    }

    public enum Unit {
        YARDS,
        METERS,
    }

    public UnitSpinnerAdapter(Context context, Unit unit) {
        this.context = context;
        this.unit = unit;
    }

    @Override
    public int getCount() {
        // Fixed at 2, matching the number of Unit constants that getView indexes by position.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and ignores convertView, so each view reflects the
        // unit set at that moment.
        View view = LayoutInflater.from(context).inflate(R.layout.view_unit_selection, null);
        TextView unitTextView = view.findViewById(R.id.tvUnit);

        Unit displayUnit = Unit.values()[position];

        switch (displayUnit) {
            case YARDS:
                unitTextView.setText("yd");
                break;
            case METERS:
                unitTextView.setText("m");
                break;
        }

        if (displayUnit.equals(unit)){
            unitTextView.setTextColor(context.getResources().getColor(R.color.msp_black));
        } else {
            unitTextView.setTextColor(context.getResources().getColor(R.color.msp_grey));
        }

        return view;
    }
}
