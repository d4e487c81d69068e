/*
 * Offers up to six recommended interval-time updates, one checkbox row each, and reports the rows
 * the user ticks. show() logs a "viewed" analytics event, builds the dialog, fills one row per
 * DITime in list order and displays it. On the positive button, checkbox positions are matched
 * back to list positions to collect the chosen times. Those go to the listener, and then an
 * analytics event records whether all, some or none were accepted. The negative button only logs a
 * dismissal.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.data.Api;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.DITime;

import java.util.ArrayList;
import java.util.List;

public class AutoDIDialog extends TrackedDialog {

    private final AutoDIListener listener;
    private final List<DITime> diTimeList;
    private MaterialDialog dialog;
    /**
     * Six fixed rows, each a container, checkbox and label. Row n serves the entry at index n-1 of
     * diTimeList.
     */
    private CheckBox cbDI1, cbDI2, cbDI3, cbDI4, cbDI5, cbDI6;
    private TextView tvDI1, tvDI2, tvDI3, tvDI4, tvDI5, tvDI6;
    private View rlDI1, rlDI2, rlDI3, rlDI4, rlDI5, rlDI6;

    public AutoDIDialog(Context context, List<DITime> diTimeList, AutoDIListener autoDIListener) {
        super(context);
        this.diTimeList = diTimeList;
        this.listener = autoDIListener;
    }

    private void build() {
        dialog = new MaterialDialog.Builder(context)
                .theme(Theme.LIGHT)
                .customView(R.layout.dialog_auto_di, true)
                .positiveColor(context.getColor(R.color.msp_blue))
                .negativeColor(context.getColor(R.color.msp_grey))
                .positiveText(R.string.update_times)
                .negativeText(R.string.maybe_later)
                .onPositive((dialog1, which) -> {
                    // Walks the list with counter q, so the entry at index q is kept only when the
                    // matching checkbox is ticked. Entries past index 5 have no checkbox and are
                    // never kept. Example: three times with boxes 1 and 3 ticked gives a list
                    // holding the first and third times.
                    List<DITime> list = new ArrayList();
                    int q = 0;
                    for(DITime diTime : diTimeList) {
                        if(q==0 && cbDI1.isChecked()) {
                            list.add(diTime);
                        } else if(q==1 && cbDI2.isChecked()) {
                            list.add(diTime);
                        } else if(q==2 && cbDI3.isChecked()) {
                            list.add(diTime);
                        } else if(q==3 && cbDI4.isChecked()) {
                            list.add(diTime);
                        } else if(q==4 && cbDI5.isChecked()) {
                            list.add(diTime);
                        } else if(q==5 && cbDI6.isChecked()) {
                            list.add(diTime);
                        }
                        q++;
                    }
                    // The listener is called even when the selection is empty, and before any
                    // analytics are logged.
                    listener.onUpdateSelected(list);
                    // Equal sizes mean every entry was ticked; for an empty diTimeList both sizes
                    // are 0, so this branch logs "all accepted". An empty selection from a
                    // non-empty list is logged as a dismissal, the same event the negative button
                    // logs.
                    if(list.size()==diTimeList.size()) {
                        PresenterFactory.getAnalyticsApi().logFirebaseEvent(Api.AnalyticsEvent.autoDynamicIntervalPopupAllAccepted, null);
                    } else if(list.size()>0) {
                        PresenterFactory.getAnalyticsApi().logFirebaseEvent(Api.AnalyticsEvent.autoDynamicIntervalPopupSomeAccepted, null);
                    } else {
                        PresenterFactory.getAnalyticsApi().logFirebaseEvent(Api.AnalyticsEvent.autoDynamicIntervalPopupDismissed, null);
                    }
                })
                .onNegative((dialog1, which) -> {
                    PresenterFactory.getAnalyticsApi().logFirebaseEvent(Api.AnalyticsEvent.autoDynamicIntervalPopupDismissed, null);
                })
                .build();

        initViews();
    }

    /**
     * Binds all six rows, then fills one row per entry. Rows are made visible only here, so rows
     * without an entry keep the visibility set in the layout.
     */
    private void initViews() {
        rlDI1 = dialog.findViewById(R.id.rlDI1);
        rlDI2 = dialog.findViewById(R.id.rlDI2);
        rlDI3 = dialog.findViewById(R.id.rlDI3);
        rlDI4 = dialog.findViewById(R.id.rlDI4);
        rlDI5 = dialog.findViewById(R.id.rlDI5);
        rlDI6 = dialog.findViewById(R.id.rlDI6);

        cbDI1 = (CheckBox) dialog.findViewById(R.id.cbDI1);
        cbDI2 = (CheckBox) dialog.findViewById(R.id.cbDI2);
        cbDI3 = (CheckBox) dialog.findViewById(R.id.cbDI3);
        cbDI4 = (CheckBox) dialog.findViewById(R.id.cbDI4);
        cbDI5 = (CheckBox) dialog.findViewById(R.id.cbDI5);
        cbDI6 = (CheckBox) dialog.findViewById(R.id.cbDI6);

        tvDI1 = (TextView) dialog.findViewById(R.id.tvDI1);
        tvDI2 = (TextView) dialog.findViewById(R.id.tvDI2);
        tvDI3 = (TextView) dialog.findViewById(R.id.tvDI3);
        tvDI4 = (TextView) dialog.findViewById(R.id.tvDI4);
        tvDI5 = (TextView) dialog.findViewById(R.id.tvDI5);
        tvDI6 = (TextView) dialog.findViewById(R.id.tvDI6);

        int q = 0;
        for(DITime diTime: diTimeList) {
            // The label reads "<distance> <short stroke>: <current time> -> <recommended time>".
            // Both times are formatted by TimeUtils.getTimeDisplay with false as its third
            // argument. The arrow is followed by two spaces, because the arrow piece ends with a
            // space and the next piece starts with one.
            String timeString = String.valueOf(diTime.distance)+" "+StringUtils.getShortStrokeDisplayText(context, diTime.stroke)+":";
            timeString += " "+TimeUtils.getTimeDisplay(context, diTime.seconds, false);
            timeString += " -> ";
            timeString += " "+TimeUtils.getTimeDisplay(context, diTime.recommendationTime, false);

            // For q above 5 no case matches, so extra entries get no row.
            switch(q) {
                case 0:
                    rlDI1.setVisibility(View.VISIBLE);
                    tvDI1.setText(timeString);
                    break;
                case 1:
                    rlDI2.setVisibility(View.VISIBLE);
                    tvDI2.setText(timeString);
                    break;
                case 2:
                    rlDI3.setVisibility(View.VISIBLE);
                    tvDI3.setText(timeString);
                    break;
                case 3:
                    rlDI4.setVisibility(View.VISIBLE);
                    tvDI4.setText(timeString);
                    break;
                case 4:
                    rlDI5.setVisibility(View.VISIBLE);
                    tvDI5.setText(timeString);
                    break;
                case 5:
                    rlDI6.setVisibility(View.VISIBLE);
                    tvDI6.setText(timeString);
                    break;
            }
            q++;
        }
    }

    public interface AutoDIListener {
        void onUpdateSelected(List<DITime> diTimes);
    }

    /**
     * The viewed event is logged before building, so it is recorded on every show() call.
     */
    @Override
    public void show() {
        super.show();
        PresenterFactory.getAnalyticsApi().logFirebaseEvent(Api.AnalyticsEvent.autoDynamicIntervalPopupViewed, null);
        build();
        dialog.show();
    }
}
