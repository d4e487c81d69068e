/*
 * Builds a shareable image card for one workout, with a background image, text fields for title,
 * distance, pace and duration, and an optional list of set lines. The owner calls setWorkout
 * first, then the show methods read that stored workout to fill their fields; without a workout
 * they return early and change nothing. setSquare, setPost and setStory size the card from the
 * screen width. setTextDark and setTextLight recolor the fixed text and rebuild the structure
 * lines so the new color reaches them.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.ScreenUtils;
import com.aldatra.android.app.activity.TrackedRelativeLayout;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.List;

public class ShareImageView extends TrackedRelativeLayout {

    RelativeLayout imageContent;
    ImageView ivImage;
    TextView tvDistance;
    TextView tvName;
    ImageView ivMsp;
    TextView tvPace;
    TextView tvDuration;
    View gradTop;
    View gradBottom;
    LinearLayout llTop;

    /**
     * Scale applied to both sides of the card, so it takes 65% of the screen width in height.
     */
    private final float maxRatio = .65f;

    /**
     * Set by setWorkout; while it is null, showDuration, showPace, showDistance and showTitle do
     * nothing and the structure list is empty.
     */
    private Workout workout = null;
    private boolean showWorkoutStructure = false;
    /**
     * Read when structure lines are built, so it must be set before showWorkoutStructure runs.
     */
    private boolean textDark = false;

    public ShareImageView(Context context) {
        super(context);
        init(context);
    }

    public ShareImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public ShareImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context);
    }

    public View getImageContent() {
        return imageContent;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    private void init(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_share_image, this, true);
        imageContent = (RelativeLayout) view.findViewById(R.id.rlImageContent);
        ivImage = (ImageView) view.findViewById(R.id.ivImage);
        tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPace = (TextView) view.findViewById(R.id.tvPace);
        tvDuration = (TextView) view.findViewById(R.id.tvDuration);
        ivMsp = (ImageView) view.findViewById(R.id.ivMsp);
        gradTop = view.findViewById(R.id.gradTop);
        gradBottom = view.findViewById(R.id.gradBottom);
        llTop = (LinearLayout) view.findViewById(R.id.llTop);

        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Height is always screen width times maxRatio, and width is height scaled by width/height, so
     * the card keeps the requested aspect. For a 1080 pixel wide screen and 9:16, height is
     * (int)(1080 × 0.65) = 702 and width is (int)(1080 × 0.5625) = 607, then (int)(607 × 0.65) =
     * 394. Each compound multiply truncates back to int.
     */
    private void setRatio(int width, int height) {
        float widthScreen = ScreenUtils.INSTANCE.getScreenWidth(getContext());

        ViewGroup.LayoutParams layoutParams = imageContent.getLayoutParams();
        layoutParams.height = (int) widthScreen;
        layoutParams.height *= maxRatio;
        float ratio = (float)width / (float)height;
        layoutParams.width = (int) (widthScreen * ratio);
        layoutParams.width *= maxRatio;

        imageContent.setLayoutParams(layoutParams);
        ivImage.invalidate();
    }

    public void setSquare() {
        setRatio(1, 1);
    }

    public void setPost() {
        setRatio(4, 5);
    }

    public void setStory() {
        setRatio(9, 16);
    }

    public void setImageRes(Integer imageRes) {
        ivImage.setImageResource(imageRes);
    }

    public void setImageBitmap(Bitmap bitmap) {
        ivImage.setImageBitmap(bitmap);
    }

    /**
     * The list is always cleared first, so repeated calls, such as the color refreshes, replace
     * the lines instead of adding to them. When hidden, the container is set to GONE and takes no
     * space.
     */
    public void showWorkoutStructure(boolean showWorkoutStructure) {
        this.showWorkoutStructure = showWorkoutStructure;
        llTop.removeAllViews();
        llTop.setVisibility(showWorkoutStructure ? View.VISIBLE : View.GONE);
        if (!showWorkoutStructure) {
            return;
        }

        List<String> workoutStructure = getWorkoutStructure();
        TextView textView = null;
        for (String line : workoutStructure) {
            textView = new TextView(getContext());
            if (textDark) {
                textView.setTextColor(getResources().getColor(R.color.msp_black));
            } else {
                textView.setTextColor(getResources().getColor(R.color.msp_white));
            }
            textView.setTextSize(10);
            textView.setText(line);
            llTop.addView(textView);
        }
    }

    /**
     * Produces one line per set, and a group repeated more than once is preceded by a line such as
     * "3 ×". Sets with a positive interval get " @ " plus the formatted interval appended. A null
     * workout, null group list or null set list yields no lines for that part instead of failing.
     */
    private List<String> getWorkoutStructure() {
        List<String> lines = new ArrayList<>();
        if (workout == null) {
            return lines;
        }
        List<SetGroup> setGroups = workout.getSetGroups();
        if (setGroups == null) {
            return lines;
        }

        for (SetGroup setGroup : setGroups) {
            if (setGroup.getReps() > 1) {
                lines.add(setGroup.getReps() + " " + "\u00D7");
            }
            List<Set> sets = setGroup.getSets();
            if (sets == null) {
                continue;
            }
            for (Set set : sets) {
                String sb = String.valueOf(set.getReps()) + " \u00D7 " +
                        StringUtils.getWorkoutDistanceDisplay(set.getDistance()) + " " +
                        StringUtils.getShortStrokeDisplayText(getContext(), set.getStroke()) +
                        (set.getInterval() > 0 ? " @ " + TimeUtils.getTimeDisplay(getContext(), set.getInterval(), false) : "");
                lines.add(sb);
            }
        }
        return lines;
    }

    public void setTextDark() {
        textDark = true;
        tvDistance.setTextColor(getResources().getColor(R.color.msp_black));
        tvName.setTextColor(getResources().getColor(R.color.msp_black));
        tvDuration.setTextColor(getResources().getColor(R.color.msp_black));
        tvPace.setTextColor(getResources().getColor(R.color.msp_black));
        // Tinting the logo drawable is attempted, and any exception it throws is ignored so the
        // color change still completes.
        try {
            ivMsp.getDrawable().setTint(getResources().getColor(R.color.msp_black));
        } catch (Exception ignored) {
        }

        // Rebuilds the structure lines so they pick up the new textDark value.
        showWorkoutStructure(showWorkoutStructure); // refresh
    }

    public void setTextLight() {
        textDark = false;
        tvDistance.setTextColor(getResources().getColor(R.color.msp_white));
        tvName.setTextColor(getResources().getColor(R.color.msp_white));
        tvDuration.setTextColor(getResources().getColor(R.color.msp_white));
        tvPace.setTextColor(getResources().getColor(R.color.msp_white));
        try {
            ivMsp.getDrawable().setTint(getResources().getColor(R.color.msp_white));
        } catch (Exception ignored) {
        }

        showWorkoutStructure(showWorkoutStructure); // refresh
    }

    /**
     * The text is set even when the field is hidden, so showing it later needs no new lookup.
     */
    public void showDuration(boolean showDuration) {
        if (workout == null) {
            return;
        }
        String duration = TimeUtils.getTimeDisplay(getContext(), workout.getTotalTime(), true);
        tvDuration.setVisibility(showDuration ? View.VISIBLE : View.GONE);
        tvDuration.setText(duration);
    }

    /**
     * Pace is total time divided by total distance, times 100, giving the time per 100 units. For
     * example 1800 over 1500 gives 1.2 × 100 = 120, truncated to int before formatting. The unit
     * is yards for an SCY course and meters otherwise. If anything throws, the pace view keeps its
     * earlier text and visibility.
     */
    public void showPace(boolean showPace) {
        if (workout == null) {
            return;
        }
        try {
            double totalDistance = workout.getTotalDistance();
            try {
                double avgSpeed = (double) (workout.getTotalTime() / totalDistance) * 100;
                String str = TimeUtils.getTimeDisplay(getContext(), (int) avgSpeed, false);
                PoolCourse course = workout.getPoolCourse();
                String timeStr = str + ("/100" + (PoolCourse.SCY.equals(course) ?
                        getContext().getString(R.string.yards) : getContext().getString(R.string.meters)));
                tvPace.setVisibility(showPace ? View.VISIBLE : View.GONE);
                tvPace.setText(timeStr);
            } catch (Exception exception) {
                // pace is left unchanged
            }
        } catch (Exception exception) {
            // pace is left unchanged
        }
    }

    public void showGradTop(boolean showGradTop) {
        gradTop.setVisibility(showGradTop ? View.VISIBLE : View.GONE);
    }

    public void showGradBottom(boolean showGradBottom) {
        gradBottom.setVisibility(showGradBottom ? View.VISIBLE : View.GONE);
    }

    /**
     * Text is only filled when shown; hiding leaves the old text in place.
     */
    public void showDistance(boolean showDistance) {
        if (workout == null) {
            return;
        }
        if (showDistance) {
            tvDistance.setVisibility(View.VISIBLE);
            String dist = StringUtils.getWorkoutDistanceDisplay(workout.getTotalDistance());
            tvDistance.setText(dist);
        } else {
            tvDistance.setVisibility(View.GONE);
        }
    }

    public void showTitle() {
        if (workout == null) {
            return;
        }
        tvName.setText(workout.getTitle());
    }

    /**
     * Applies to the four fixed text fields only, not to the generated structure lines.
     */
    public void showUpperCase(boolean upperCase) {
        tvName.setAllCaps(upperCase);
        tvDistance.setAllCaps(upperCase);
        tvDuration.setAllCaps(upperCase);
        tvPace.setAllCaps(upperCase);
    }

}
