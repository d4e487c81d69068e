/*
 * Shows a congratulations dialog for one or more earned achievements. The constructor only stores
 * the listener and the list. Each show() call builds a fresh MaterialDialog, binds its custom
 * views and then displays it. A single achievement is shown as a large image with its name; any
 * other count is laid out in a horizontal list. The "view all" button hands control back to the
 * caller through the listener.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.android.app.adapter.AchievementsHAdapter;
import com.aldatra.data.entity.Achievement;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AchievementsDialog extends TrackedDialog {

    /**
     * Callback for the neutral "view all" button; it runs before the dialog is dismissed.
     */
    public interface AchievementsDialogListener {
        void onViewAllClick();
    }

    private final AchievementsDialogListener achievementsDialogListener;
    private final List<Achievement> achievementList;
    private MaterialDialog dialog;
    private RecyclerView recyclerView;
    private AchievementsHAdapter adapter;
    private ImageView ivAchievement;
    private TextView tvDescription;

    public AchievementsDialog(Context context, AchievementsDialogListener achievementsDialogListener, List<Achievement> achievementList) {
        super(context);
        this.achievementsDialogListener = achievementsDialogListener;
        this.achievementList = achievementList;
    }

    /**
     * OK only dismisses, while "view all" notifies the listener and then dismisses. The custom
     * view is not wrapped in a scroll view. initViews must run after dialog is assigned, because
     * it looks up every view through it.
     */
    private void build() {
        dialog = new MaterialDialog.Builder(context)
                .title(context.getString(R.string.congratulations))
                .theme(Theme.LIGHT)
                .customView(R.layout.view_achievements_dialog, false)
                .positiveText(R.string.ok)
                .neutralText(R.string.view_all)
                .positiveColor(context.getResources().getColor(R.color.stroke_green))
                .neutralColor(context.getResources().getColor(R.color.msp_blue))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        achievementsDialogListener.onViewAllClick();
                        dialog.dismiss();
                    }
                })
                .build();

        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        ivAchievement = (ImageView) dialog.findViewById(R.id.ivAchievement);
        tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);

        // The empty lambda makes taps on list items do nothing.
        adapter = new AchievementsHAdapter(
                context,
                0.28F,
                0.2F,
                achievement -> {});
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Exactly one achievement switches to the single-image layout. Zero or several fall
        // through to the list, so an empty list shows an empty horizontal list.
        if (achievementList.size()==1) {
            ivAchievement.setVisibility(View.VISIBLE);
            tvDescription.setVisibility(View.VISIBLE);
            Achievement achievement = achievementList.get(0);
            // Unlocked achievements use unlockedUrl and locked ones use lockedUrl. A null or empty
            // URL skips loading, so the image view keeps whatever the layout gives it.
            String imageUrl = (achievement.isUnlocked ? achievement.unlockedUrl : achievement.lockedUrl);
            if (imageUrl != null && !imageUrl.isEmpty()) {
                Picasso.get().load(imageUrl).into(ivAchievement);
            }
            // A null name leaves the description text as the layout defines it.
            if (achievement.name!=null) {
                tvDescription.setText(achievement.name);
            }
            recyclerView.setVisibility(View.GONE);
        } else {
            ivAchievement.setVisibility(View.GONE);
            tvDescription.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter receives the caller's list itself and is told to redraw all items.
            adapter.setAchievementList(achievementList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The parent's show() runs first. A new dialog is then built on every call, so the views and
     * the adapter are recreated each time.
     */
    @Override
    public void show() {
        super.show();
        build();
        dialog.show();
    }
}
