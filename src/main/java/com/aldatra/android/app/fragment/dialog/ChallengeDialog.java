/*
 * Shows a congratulations dialog for one challenge, with its icon and name. Each show() call
 * builds a new MaterialDialog, binds the custom view to the challenge and displays it.
 */
package com.aldatra.android.app.fragment.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.aldatra.android.app.R;
import com.aldatra.android.app.activity.TrackedDialog;
import com.aldatra.data.entity.Challenge;
import com.squareup.picasso.Picasso;

public class ChallengeDialog extends TrackedDialog {

    private final Challenge challenge;
    private MaterialDialog dialog;
    private ImageView ivChallenge;
    private TextView tvDescription;

    public ChallengeDialog(Context context, Challenge challenge) {
        super(context);
        this.challenge = challenge;
    }

    /**
     * The OK and share buttons each dismiss the dialog. The custom view is not wrapped in a scroll
     * view, and views are bound only once dialog is assigned.
     */
    private void build() {
        dialog = new MaterialDialog.Builder(context)
                .title(context.getString(R.string.congratulations))
                .theme(Theme.LIGHT)
                .customView(R.layout.view_challenge_dialog, false)
                .positiveText(R.string.ok)
                .neutralText(R.string.share)
                .negativeText(R.string.view)
                .positiveColor(context.getResources().getColor(R.color.stroke_green))
                .neutralColor(context.getResources().getColor(R.color.msp_blue))
                .negativeColor(context.getResources().getColor(R.color.msp_blue))
                .onPositive((dialog, which) -> dialog.dismiss())
                .onNeutral((dialog, which) -> {
                    dialog.dismiss();
                })
                .build();

        initViews();
    }

    private void initViews() {
        ivChallenge = (ImageView) dialog.findViewById(R.id.ivChallenge);
        tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);

        // A null or empty icon URL skips loading and leaves the image view as the layout defines
        // it. The name is set without a null check.
        String imageUrl = challenge.iconUrl;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.get().load(imageUrl).into(ivChallenge);
        }
        tvDescription.setText(challenge.name);
    }

    /**
     * The parent's show() runs before the dialog is built and shown.
     */
    @Override
    public void show() {
        super.show();
        build();
        dialog.show();
    }
}
