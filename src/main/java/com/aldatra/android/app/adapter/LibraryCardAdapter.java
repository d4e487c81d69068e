/*
 * Shows workout types as tappable cards sized from the screen width. The list is swapped in
 * through setWorkoutTypeList. onBindViewHolder sets each card's size, title, tile image and
 * overlay colour, and forwards taps to the Listener with that card's WorkoutType. getImageRes maps
 * each type to a drawable, or to -1 to leave the image untouched.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.ScreenUtils;
import com.aldatra.data.StringUtils;
import com.aldatra.data.entity.WorkoutType;

import java.util.ArrayList;
import java.util.List;

public class LibraryCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until a list is set. setWorkoutTypeList stores the
     * given list and does not notify the adapter.
     */
    private List<WorkoutType> workoutTypeList = new ArrayList<>();
    private final int screenWidth;
    private final float widthRatio;
    private final float heightRatio;
    private final Listener listener;

    public LibraryCardAdapter(Context context, Listener listener) {
        this.context = context;
        this.screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        // Both ratios are fixed at -1 here, so the ratio branch in onBindViewHolder is not taken
        // and cards fall back to the half-width height.
        this.widthRatio = -1;
        this.heightRatio = -1;
        this.listener = listener;
    }

    public void setWorkoutTypeList(List<WorkoutType> workoutTypeList) {
        this.workoutTypeList = workoutTypeList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_library_card, parent, false);
        return new LibraryCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkoutType workoutType = workoutTypeList.get(position);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Ratios apply only when both are positive; for example, a widthRatio of 0.4 on a 1080 px
        // screen gives a width of 432 px. Otherwise the height becomes half the screen width, 540
        // px on a 1080 px screen, and the width stays as the layout set it.
        if (widthRatio > 0 && heightRatio > 0) {
            layoutParams.width = (int) (widthRatio * screenWidth);
            layoutParams.height = (int) (heightRatio * screenWidth);
        } else {
            layoutParams.height = (int) (0.5 * screenWidth);
        }

        LibraryCardViewHolder holder1 = (LibraryCardViewHolder) holder;
        holder1.tvTitle.setText(StringUtils.getWorkoutTypeDisplayShortExceptFree(context, workoutType));

        // -1 marks a type that has no tile. Skipping setImageResource then keeps the image this
        // holder showed for an earlier row.
        if (getImageRes(workoutType) != -1) {
            holder1.ivContent.setImageResource(getImageRes(workoutType));
        }

        holder1.viewOverlay.setBackgroundColor(context.getColor(getBackgroundRes(workoutType)));
        // The lambda captures the WorkoutType bound at this moment, so a tap reports the type most
        // recently bound to this holder.
        holder1.itemView.setOnClickListener(v -> listener.onWorkoutTypeClick(workoutType));
    }

    /**
     * The argument is not used; every type gets the same translucent overlay colour.
     */
    private int getBackgroundRes(WorkoutType workoutType) {
        return R.color.stroke_blue_light_trans;
    }

    private int getImageRes(WorkoutType workoutType) {
        switch (workoutType) {
            case FREE:
                return R.drawable.tile_free;
            case DISTANCE:
                return R.drawable.tile_distance;
            case SPRINT:
                return R.drawable.tile_sprint;
            case KICK:
                return R.drawable.tile_kick;
            case IM:
                return R.drawable.tile_im;
            case FLY:
                return R.drawable.tile_fly;
            case BACK:
                return R.drawable.tile_back;
            case BREAST:
                return R.drawable.tile_breast;
            case UPPER_BODY:
                return R.drawable.tile_upper;
            case LOWER_BODY:
                return R.drawable.tile_lower;
            case TOTAL_BODY:
                return R.drawable.tile_total;
            case SHOULDERS:
                return R.drawable.tile_shoulders;
            case CORE:
                return R.drawable.tile_core;
            // Any type not listed above gets -1, so the image view keeps its previous content.
            default:
                return -1;
        }
    }

    @Override
    public int getItemCount() {
        return workoutTypeList.size();
    }

    class LibraryCardViewHolder extends RecyclerView.ViewHolder {
        ImageView ivContent;
        TextView tvTitle;
        View viewOverlay;

        public LibraryCardViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            ivContent = view.findViewById(R.id.ivContent);
            viewOverlay = view.findViewById(R.id.viewOverlay);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Receives the WorkoutType of a tapped card. The adapter holds the single listener passed to
     * its constructor.
     */
    public interface Listener {
        void onWorkoutTypeClick(WorkoutType workoutType);
    }
}
