/*
 * Shows workouts as a horizontal-style list of cards in a RecyclerView, each card sized from the
 * screen width, tinted with an optional color and labeled with the workout's title and total
 * distance. The distance unit is yards or meters depending on the pool course given to the
 * constructor. The list is swapped in through the setter, and a tap on a card passes its workout
 * to the listener.
 */
package com.aldatra.android.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.ScreenUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.WorkoutShell;

import java.util.ArrayList;
import java.util.List;

public class FeaturedWorkoutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read once at construction, so every card's width and height come from this single value.
     */
    private final int screenWidth;
    /**
     * Starts empty, so getItemCount returns 0 until a list is set.
     */
    private List<ColorWorkoutShell> colorWorkoutShellList = new ArrayList<>();
    private final PoolCourse poolCourse;
    private final FeaturedWorkoutListener featuredWorkoutListener;
    private final Context context;

    /**
     * Pairs a workout with a color resource id; -1 means the card keeps the layout's own
     * background color.
     */
    public static class ColorWorkoutShell {
        public final int colorRes;
        public final WorkoutShell workoutShell;

        public ColorWorkoutShell(int colorRes, WorkoutShell workoutShell) {
            this.colorRes = colorRes;
            this.workoutShell = workoutShell;
        }
    }

    public FeaturedWorkoutAdapter(Context context, PoolCourse poolCourse, FeaturedWorkoutListener featuredWorkoutListener) {
        this.screenWidth = ScreenUtils.INSTANCE.getScreenWidth(context);
        this.poolCourse = poolCourse;
        this.featuredWorkoutListener = featuredWorkoutListener;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v = layoutInflater.inflate(R.layout.view_featured_workout, parent, false);
        return new FeaturedWorkoutViewHolder(v);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through this adapter.
     */
    public void setFeaturedWorkoutList(List<ColorWorkoutShell> featuredWorkoutList) {
        this.colorWorkoutShellList = featuredWorkoutList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // size the card relative to the screen width
        final double CARD_WIDTH_RATIO = 0.4;
        // Both sizes scale from the width: on a 1080-wide screen a card is 432 wide and 270 tall,
        // keeping the same shape whatever the screen height.
        final double CARD_RATIO = 0.25;

        int calculatedWidth = (int) (screenWidth * CARD_WIDTH_RATIO);
        int calculatedHeight = (int) (screenWidth * CARD_RATIO);

        // These params exist because the view was inflated with its parent, and changing them here
        // resizes the card.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = calculatedWidth;
        layoutParams.height = calculatedHeight;

        FeaturedWorkoutViewHolder featuredWorkoutViewHolder = (FeaturedWorkoutViewHolder) holder;
        final ColorWorkoutShell colorWorkoutShell = colorWorkoutShellList.get(position);
        featuredWorkoutViewHolder.tvTitle.setText(colorWorkoutShell.workoutShell.title);
        String distanceText = String.valueOf(colorWorkoutShell.workoutShell.totalDistance);
        // Calling equals on the constant means a null course does not throw; null and every other
        // course show meters.
        if(PoolCourse.SCY.equals(poolCourse)){
            distanceText += " yards";
        } else {
            distanceText += " meters";
        }
        // With -1, the color lookup is skipped entirely.
        if (colorWorkoutShell.colorRes != -1) {
            final int color = context.getColor(colorWorkoutShell.colorRes);
            featuredWorkoutViewHolder.cardView.setCardBackgroundColor(color);
        }
        featuredWorkoutViewHolder.tvDistance.setText(distanceText);
        // Each bind sets a fresh listener that captures this position's workout, so a recycled
        // view reports the item it now shows.
        featuredWorkoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                featuredWorkoutListener.onWorkoutShellClick(colorWorkoutShell.workoutShell);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorWorkoutShellList.size();
    }

    class FeaturedWorkoutViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle, tvDistance;
        CardView cardView;

        public FeaturedWorkoutViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        /**
         * Views are looked up once per holder, so later binds only set their text and color.
         */
        private void bindViews(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_feature_title);
            tvDistance = (TextView) view.findViewById(R.id.tv_feature_distance);
            cardView = (CardView) view.findViewById(R.id.cv_root);
        }
    }

    public interface FeaturedWorkoutListener {
        void onWorkoutShellClick(WorkoutShell workoutShell);
    }
}
