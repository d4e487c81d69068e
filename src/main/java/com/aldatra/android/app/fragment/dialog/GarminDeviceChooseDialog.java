/*
 * Shows a list of Garmin devices in a MaterialDialog and passes the one the user picks to a
 * DeviceSelectedListener when the pair button is pressed. The dialog and its views are built anew
 * on each show(), so the adapter always wraps the list given to the constructor. No callback is
 * set for the cancel button, so the listener only hears of a pairing.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.garmin.android.connectiq.IQDevice;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.adapter.GarminDeviceAdapter;

import java.util.List;

public class GarminDeviceChooseDialog extends TrackedDialog {

    private MaterialDialog dialog;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Shared by the adapter and the pair callback, so positions in the adapter index straight into
     * this list.
     */
    private final List<IQDevice> iqDeviceList;

    private final DeviceSelectedListener deviceSelectedListener;

    private GarminDeviceAdapter garminDeviceAdapter;

    public GarminDeviceChooseDialog(Context context, DeviceSelectedListener deviceSelectedListener, List<IQDevice> iqDeviceList) {
        super(context);
        this.deviceSelectedListener = deviceSelectedListener;
        this.iqDeviceList = iqDeviceList;
    }

    private void build() {
        dialog = new MaterialDialog.Builder(context)
                .title(R.string.pair_with_garmin_device)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_garmin_device_choose, false)
                .positiveText(R.string.pair)
                .negativeText(R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The adapter's selected position is used unchecked as an index into
                        // iqDeviceList, so it must be a valid position in that list.
                        int selectedPosition = garminDeviceAdapter.getSelectedPosition();
                        deviceSelectedListener.onDeviceSelected(iqDeviceList.get(selectedPosition));
                    }
                })
                .build();

        // Has to follow building the dialog, since the views are found inside its custom view.
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        garminDeviceAdapter = new GarminDeviceAdapter(iqDeviceList);
        recyclerView.setAdapter(garminDeviceAdapter);
        garminDeviceAdapter.notifyDataSetChanged();

        progressBar = (ProgressBar) dialog.findViewById(io.intercom.android.R.id.progressBar);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() and before dialog.show(), so the views and adapter exist by the
        // time the dialog appears.
        build();
        dialog.show();
    }

    public interface DeviceSelectedListener {
        public void onDeviceSelected(IQDevice iqDevice);
    }
}
