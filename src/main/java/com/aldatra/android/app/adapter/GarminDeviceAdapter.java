/*
 * Lists Connect IQ devices with one radio button per row and tracks a single selected device.
 * Binding fills in the name and id and attaches a listener. When a button is checked, that
 * listener unchecks the previously checked button, remembers the new one and records its adapter
 * position. Callers read the chosen index through getSelectedPosition, and rebinding checks only
 * the row at that index.
 */
package com.aldatra.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.garmin.android.connectiq.IQDevice;
import com.aldatra.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class GarminDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IQDevice> iqDeviceList = new ArrayList<>();
    /**
     * Holds the one button currently checked so the next check can clear it. The buttons sit in
     * separate rows and share no RadioGroup.
     */
    private AppCompatRadioButton lastSelectedRadioButton;
    /**
     * Defaults to 0, so the first device counts as selected before any tap, even when the list is
     * empty.
     */
    private int selectedPosition = 0;

    public GarminDeviceAdapter(List<IQDevice> iqDeviceList) {
        this.iqDeviceList = iqDeviceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_garmin_device, parent, false);

        return new GarminDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GarminDeviceViewHolder garminDeviceViewHolder = (GarminDeviceViewHolder) holder;
        IQDevice current = iqDeviceList.get(position);
        // A null friendly name leaves whatever text the recycled row already showed.
        if (current.getFriendlyName() != null) {
            garminDeviceViewHolder.tvFriendlyName.setText(current.getFriendlyName());
        }
        // The listener is attached before the checked state is restored below. Restoring a checked
        // row therefore also runs it, which re-records that row's button and position.
        garminDeviceViewHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    if (lastSelectedRadioButton != null) {
                        lastSelectedRadioButton.setChecked(false);
                    }
                    lastSelectedRadioButton = garminDeviceViewHolder.radioButton;
                    // getAdapterPosition reads the holder's position at tap time rather than the
                    // position captured when the row was bound.
                    selectedPosition = garminDeviceViewHolder.getAdapterPosition();
                }
            }
        });
        garminDeviceViewHolder.radioButton.setChecked(position == selectedPosition);

        // An identifier of 12345, for example, is shown as "id-12345".
        garminDeviceViewHolder.tvDeviceId.setText("id-" + String.valueOf(current.getDeviceIdentifier()));
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return iqDeviceList.size();
    }

    public static class GarminDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView tvFriendlyName;
        AppCompatRadioButton radioButton;
        TextView tvDeviceId;

        public GarminDeviceViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            tvFriendlyName = view.findViewById(R.id.tvFriendlyName);
            tvDeviceId = view.findViewById(R.id.tvDeviceId);
            radioButton = view.findViewById(R.id.rbGarminDevice);
        }
    }
}
