package com.aldatra.android.app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.social.AldaTraNotification;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows notifications with date, text and avatar; unread ones are drawn bold and in black, read
 * ones in normal weight and grey.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<AldaTraNotification> notificationList = new ArrayList<>();
    private Listener listener;


    public interface Listener {
        void onNotificationClick(AldaTraNotification aldaTraNotification);
    }

    public NotificationsAdapter(Context context) {
        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list without notifying, so the caller has to refresh the view.
     */
    public void setNotificationList(List<AldaTraNotification> notificationList) {
        this.notificationList = notificationList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_notification, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AldaTraNotification aldaTraNotification = notificationList.get(position);
        NotificationViewHolder holder1 = (NotificationViewHolder) holder;
        holder1.tvDateText.setText(TimeUtils.formatDate(aldaTraNotification.date));
        holder1.tvDisplayText.setText(aldaTraNotification.displayText);

        // Both branches set every style property, so recycled rows never keep the look of a
        // previous read state.
        if (!aldaTraNotification.read) {
            // The base typeface of the current view is reused and only the style changes.
            holder1.tvDateText.setTypeface(holder1.tvDateText.getTypeface(), Typeface.BOLD);
            holder1.tvDisplayText.setTextColor(context.getColor(R.color.msp_black));
            holder1.tvDisplayText.setTypeface(holder1.tvDisplayText.getTypeface(), Typeface.BOLD);
        } else {
            holder1.tvDateText.setTypeface(holder1.tvDateText.getTypeface(), Typeface.NORMAL);
            holder1.tvDisplayText.setTextColor(context.getColor(R.color.msp_grey));
            holder1.tvDisplayText.setTypeface(holder1.tvDisplayText.getTypeface(), Typeface.NORMAL);
        }

        // An empty or null image URL falls back to the default account icon instead of asking
        // Picasso to load it.
        if (aldaTraNotification.imageUrl != null && !aldaTraNotification.imageUrl.isEmpty()) {
            Picasso.get().load(aldaTraNotification.imageUrl).into(holder1.profileImage);
        } else {
            holder1.profileImage.setImageResource(R.drawable.ic_action_account);
        }

        // The listener is looked up when clicked, not when bound, so one set after binding still
        // receives clicks.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (listener == null) {
                    return;
                }
                listener.onNotificationClick(aldaTraNotification);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        TextView tvDisplayText;
        TextView tvDateText;

        public NotificationViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            profileImage = view.findViewById(R.id.profileImage);
            tvDisplayText = view.findViewById(R.id.tvDisplayText);
            tvDateText = view.findViewById(R.id.tvDateText);
        }
    }
}
