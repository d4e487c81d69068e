/*
 * Feeds a RecyclerView with a mixed list of feed rows: completed workouts, races, blog posts,
 * loading placeholders, nested card sections, title headers and an upsell info card. Each
 * FeedListItem is sorted into one row type by the first set field in a fixed order, and
 * getItemViewType and onBindViewHolder walk the same order, so the holder built for a position
 * matches the cast used when binding it. Callers push data through setFeedListItemList, which
 * copies it into the adapter's own list, and user actions go out through FeedListener. Like
 * buttons change the shared SocialObjectOverview in place, so the row updates without reloading
 * the feed.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.android.app.entity.FeedListItem;
import com.aldatra.android.app.view.HRChartView;
import com.aldatra.data.HealthUtils;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Workout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type ids. They only need to be distinct, because getItemViewType returns them and
     * onCreateViewHolder switches on them.
     */
    private static final int VIEW_TYPE_WORKOUT = 1;
    private static final int VIEW_TYPE_CARD_CONTENT = 2;
    private static final int VIEW_TYPE_RACE = 3;
    private static final int VIEW_TYPE_BLOG = 4;
    private static final int VIEW_TYPE_LOADING = 5;
    private static final int VIEW_TYPE_TITLE = 7;
    private static final int VIEW_TYPE_INFO_CARD = 8;

    /**
     * Used for layout managers, resource lookups and formatting helpers. The inner holder classes
     * also reach it, because they are non-static inner classes.
     */
    private final Context context;
    /**
     * Owned by the adapter. The setter copies items into this list instead of keeping the caller's
     * reference, so later edits to the caller's list show up only after another setter call.
     */
    private List<FeedListItem> feedListItemList;
    /**
     * May be null. The overflow and upsell handlers check for null before calling it.
     */
    private FeedListener listener;

    public FeedAdapter(Context context) {
        this.context = context;
        this.feedListItemList = new ArrayList<>();
    }

    public void setFeedListener(FeedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all contents with clear plus addAll, then redraws every row. ArrayList.addAll
     * throws a NullPointerException on a null argument, so callers must pass a list, even an empty
     * one.
     */
    public void setFeedListItemList(List<FeedListItem> feedListItemList) {
        this.feedListItemList.clear();
        this.feedListItemList.addAll(feedListItemList);

        notifyDataSetChanged();
    }

    /**
     * Inflates the layout for the requested type with attachToRoot false. The parent still
     * supplies layout params, but RecyclerView attaches the view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_WORKOUT == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_feed_workout, parent, false);
            return new CompletedWorkoutViewHolder(view);
        } else if (VIEW_TYPE_CARD_CONTENT == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list, parent, false);
            return new CardContentViewHolder(view);
        } else if (VIEW_TYPE_RACE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_feed_race, parent, false);
            return new RaceViewHolder(view);
        } else if (VIEW_TYPE_BLOG == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_feed_blog, parent, false);
            return new BlogViewHolder(view);
        } else if (VIEW_TYPE_LOADING == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_blank_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (VIEW_TYPE_TITLE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_title_header, parent, false);
            return new HeaderTitleViewHolder(view);
        } else if (VIEW_TYPE_INFO_CARD == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_info_card, parent, false);
            return new InfoViewHolder(view);
        }

        return null;
    }

    /**
     * The order of checks sets priority. An item with both a completedWorkout and a race shows as
     * a workout, and an item with loading true and a cardSection shows as loading. This order must
     * stay identical to the one in onBindViewHolder, or the casts there fail.
     */
    @Override
    public int getItemViewType(int position) {
        FeedListItem item = feedListItemList.get(position);
        if (item.completedWorkout != null) {
            return VIEW_TYPE_WORKOUT;
        } else if (item.race != null) {
            return VIEW_TYPE_RACE;
        } else if (item.blogPost != null) {
            return VIEW_TYPE_BLOG;
        } else if (item.loading) {
            return VIEW_TYPE_LOADING;
        } else if (item.cardSection != null) {
            return VIEW_TYPE_CARD_CONTENT;
        } else if (item.actionTitle != null) {
            return VIEW_TYPE_TITLE;
        } else if (item.upsell){
            return VIEW_TYPE_INFO_CARD;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches in the same priority order as getItemViewType, so each cast meets the holder
        // class that onCreateViewHolder built for that type.
        FeedListItem item = feedListItemList.get(position);
        if (item.completedWorkout != null) {
            bindWorkout((CompletedWorkoutViewHolder) holder, item.completedWorkout, item.userItem);
        } else if (item.race != null) {
            bindRace((RaceViewHolder) holder, item.race);
        } else if (item.blogPost != null) {
            bindBlog((BlogViewHolder) holder, item.blogPost);
        } else if (item.loading) {
            // A loading row has nothing to fill in, so its layout is shown as inflated.
            final LoadingViewHolder loadingHolder = (LoadingViewHolder) holder;

        } else if (item.cardSection != null) {
            final CardContentViewHolder cardHolder = (CardContentViewHolder) holder;
            CardContentAdapter cardContentAdapter;
            // H_LIST sections become a horizontal strip sized by the section's width and height
            // ratios. Every other section type becomes a two-column vertical grid.
            if (ContentItem.CardSection.ViewType.H_LIST.equals(item.cardSection.viewType)) {
                // A new inner adapter is made on each bind, so a recycled holder never keeps the
                // cards of the section it showed before.
                cardContentAdapter = new CardContentAdapter(context, item.cardSection.widthRatio, item.cardSection.heightRatio);
                cardHolder.rvContent.setAdapter(cardContentAdapter);
                cardContentAdapter.setCardContentList(item.cardSection.cardContentList);
                cardHolder.rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            } else {
                cardContentAdapter = new CardContentAdapter(context);
                cardHolder.rvContent.setAdapter(cardContentAdapter);
                cardContentAdapter.setCardContentList(item.cardSection.cardContentList);
                cardHolder.rvContent.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
                // Adds the offset decoration once per nested RecyclerView. Without the guard,
                // every rebind of a recycled holder would stack another decoration and the spacing
                // would keep growing.
                if (cardHolder.rvContent.getItemDecorationCount() == 0) {
                    ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, R.dimen.padding_margin_half);
                    cardHolder.rvContent.addItemDecoration(itemOffsetDecoration);
                }
            }

            cardContentAdapter.notifyDataSetChanged();
        } else if (item.actionTitle != null) {
            HeaderTitleViewHolder headerHolder = (HeaderTitleViewHolder) holder;
            headerHolder.tvTitle.setText(item.actionTitle.getTitle());
            // The action label is replaced only when the header supplies one.
            if (item.actionTitle.getAction() != null) {
                headerHolder.tvAction.setText(item.actionTitle.getAction());
            }
            // The header's action listener is looked up at click time, so a listener attached to
            // actionTitle after binding is still called.
            headerHolder.tvAction.setOnClickListener(v -> {
                if (item.actionTitle.getActionListener() != null) {
                    item.actionTitle.getActionListener().onActionClick();
                }
            });
        }

        // Every row type gets a whole-row click that goes to the item's own actionListener, with
        // the row view as argument. Rebinding replaces the previous click listener, so a recycled
        // row always reports its current item.
        holder.itemView.setOnClickListener(v -> {
            if (item.actionListener != null) {
                item.actionListener.onAction(holder.itemView);
            }
        });
    }


    /**
     * Picasso loads the blog image asynchronously into ivBlog, while the title is set right away.
     */
    private void bindBlog(BlogViewHolder holder, BlogPost blogPost) {
        Picasso.get().load(blogPost.getImageUrl()).into(holder.ivBlog);
        holder.tvBlogTitle.setText(blogPost.getTitle());
    }

    private void bindRace(final RaceViewHolder raceViewHolder, final Race race) {
        UserSearchResult user = race.getUserSearchResult();
        if (user != null) {
            // Falls back to the generic account icon when the profile URL is null or empty.
            if (user.profileImageUrl != null && !user.profileImageUrl.isEmpty()) {
                Picasso.get().load(user.profileImageUrl).into(raceViewHolder.ivProfile);
            } else {
                raceViewHolder.ivProfile.setImageResource(R.drawable.ic_action_account);
            }
            // Joins first and last name with a space placed before the last name. With first "Ana"
            // and no last name the text is "Ana"; with no first name and last "Lee" it is " Lee",
            // with a leading space.
            if (user.firstName != null || user.lastName != null) {
                String name = "";
                name += user.firstName != null ? user.firstName : "";
                name += user.lastName != null ? " " + user.lastName : "";
                raceViewHolder.tvUserName.setText(name);
            }
        }
        final SocialObjectOverview socialObjectOverview = race.getSocialObjectOverview();
        if (socialObjectOverview != null) {
            raceViewHolder.tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));
            raceViewHolder.tvComments.setText(String.valueOf(socialObjectOverview.numComments));
            raceViewHolder.ivLike.setImageResource(socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
            // Flips the liked flag first, then reports the new state to the listener, then moves
            // the count by one in the same direction. Example: 4 likes and not liked; a tap sets
            // liked, sends true, and shows 5; a second tap sends false and shows 4 again. The
            // overview object is changed in place, so a later rebind of this item shows the new
            // state.
            raceViewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle liked state
                    socialObjectOverview.setLikedByUser(!socialObjectOverview.isLikedByUser());
                    listener.onLikeClick(race, socialObjectOverview.isLikedByUser());

                    socialObjectOverview.setNumLikes(
                            socialObjectOverview.isLikedByUser() ? socialObjectOverview.getNumLikes() + 1 : socialObjectOverview.getNumLikes() - 1
                    );
                    raceViewHolder.tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));
                    raceViewHolder.ivLike.setImageResource(socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
                }
            });
        }

        // Event and title both read as the distance, a space, and the stroke text, for example 100
        // followed by the stroke text.
        int distance = race.getDistance();
        String stroke = StringUtils.getFullStrokeDisplayText(context, race.getStroke());
        raceViewHolder.tvDate.setText(TimeUtils.formatDate(race.getDateCompleted()));
        raceViewHolder.tvRaceTime.setText(TimeUtils.getTimeDisplayToHundredth(race.getTotalTime()));
        raceViewHolder.tvEvent.setText(distance + " " + stroke);
        raceViewHolder.tvRaceTitle.setText(distance + " " + stroke);

        // Both lines are hidden first and shown again only when there is text. A recycled holder
        // therefore never shows another race's meet or team.
        raceViewHolder.tvMeet.setVisibility(View.GONE);
        raceViewHolder.tvTeam.setVisibility(View.GONE);

        if (race.getMeet() != null && !race.getMeet().isEmpty()) {
            raceViewHolder.tvMeet.setVisibility(View.VISIBLE);
            raceViewHolder.tvMeet.setText(race.getMeet());
        }
        if (race.getTeam() != null && !race.getTeam().isEmpty()) {
            raceViewHolder.tvTeam.setVisibility(View.VISIBLE);
            raceViewHolder.tvTeam.setText(race.getTeam());
        }
    }

    /**
     * Each section of the workout card is switched between VISIBLE and GONE from the data on every
     * bind, so a recycled holder carries nothing over in those sections.
     */
    private void bindWorkout(final CompletedWorkoutViewHolder completedWorkoutViewHolder, final CompletedWorkout completedWorkout, boolean userItem) {
        // Bind Heart Rate Data
        if (completedWorkout.getHeartRateDataList() != null && !completedWorkout.getHeartRateDataList().isEmpty()) {
            // The chart is shown in its simple form inside the feed card.
            completedWorkoutViewHolder.heartRate.setVisibility(View.VISIBLE);
            completedWorkoutViewHolder.heartRate.setData(completedWorkout.getHeartRateDataList());
            completedWorkoutViewHolder.heartRate.showSimpleView();
        } else {
            completedWorkoutViewHolder.heartRate.setVisibility(View.GONE);
        }


        // With a photo the image is shown and the separator hidden; without one, the separator is
        // drawn in place of the image.
        if (completedWorkout.getImageUrl() != null && !completedWorkout.getImageUrl().isEmpty()) {
            completedWorkoutViewHolder.ivWorkout.setVisibility(View.VISIBLE);
            Picasso.get().load(completedWorkout.getImageUrl()).into(completedWorkoutViewHolder.ivWorkout);
            completedWorkoutViewHolder.separator.setVisibility(View.GONE);
        } else {
            completedWorkoutViewHolder.ivWorkout.setVisibility(View.GONE);
            completedWorkoutViewHolder.separator.setVisibility(View.VISIBLE);
        }

        // The overflow button appears only on the user's own items. On other items its click
        // listener is cleared, so a holder recycled from a user item cannot send overflow clicks
        // for someone else's workout.
        completedWorkoutViewHolder.ivMore.setVisibility(userItem ? View.VISIBLE : View.GONE);
        if (userItem) {
            completedWorkoutViewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) return;

                    listener.onOverflowClick(completedWorkout, v);
                }
            });
        } else {
            completedWorkoutViewHolder.ivMore.setOnClickListener(null);
        }

        // The title is only replaced when the workout has one.
        if (completedWorkout.getTitle() != null) {
            completedWorkoutViewHolder.tvWorkoutTitle.setText(completedWorkout.getTitle());
        }

        UserSearchResult user = completedWorkout.getUserSearchResult();
        if (user != null) {
            if (user.profileImageUrl != null && !user.profileImageUrl.isEmpty()) {
                completedWorkoutViewHolder.ivProfile.setVisibility(View.VISIBLE);
                Picasso.get().load(user.profileImageUrl).into(completedWorkoutViewHolder.ivProfile);
            } else {
                completedWorkoutViewHolder.ivProfile.setImageResource(R.drawable.ic_action_account);
            }
            if (user.firstName != null || user.lastName != null) {
                String name = "";
                name += user.firstName != null ? user.firstName : "";
                name += user.lastName != null ? " " + user.lastName : "";
                completedWorkoutViewHolder.tvUserName.setText(name);

            }
        }

        // Notes are hidden when absent or empty, so no blank text row takes up space.
        if (completedWorkout.getComments() != null && !completedWorkout.getComments().isEmpty()) {
            completedWorkoutViewHolder.tvNotes.setVisibility(View.VISIBLE);
            completedWorkoutViewHolder.tvNotes.setText(completedWorkout.getComments());

        } else {
            completedWorkoutViewHolder.tvNotes.setVisibility(View.GONE);
        }

        // A stored calorie value of zero is treated as missing and estimated by HealthUtils from
        // the workout itself.
        int calories = completedWorkout.getCalories();
        // Distance falls back to an empty string when the completed workout has no Workout.
        String distance = completedWorkout.getWorkout() != null ? completedWorkout.getWorkout().getDistanceDisplay() : "";
        int duration = completedWorkout.getTotalTime();

        if (calories == 0) {
            calories = HealthUtils.calculateStrengthCalories(completedWorkout.getWorkout());
        }


        // Shows the pace followed by "/100". When there is no workout, getPace returns "" and the
        // text is just "/100". If an exception is thrown, the text view keeps whatever it showed
        // before.
        try {
            completedWorkoutViewHolder.tvPace.setText(getPace(completedWorkout.getWorkout()) + "/100");
        } catch (Exception e) {
            // do nothing, just don't set the value
        }
        // All-strength workouts show calories instead of distance and pace. Every other workout
        // shows distance and pace and hides calories.
        if (completedWorkout.getWorkout() != null
                && completedWorkout.getWorkout().isAllStrength()) {

            completedWorkoutViewHolder.llDistance.setVisibility(View.GONE);
            completedWorkoutViewHolder.llPace.setVisibility(View.GONE);
            completedWorkoutViewHolder.llCalories.setVisibility(View.VISIBLE);

            completedWorkoutViewHolder.tvCalories.setText("" + calories);
        } else {
            completedWorkoutViewHolder.llDistance.setVisibility(View.VISIBLE);
            completedWorkoutViewHolder.llPace.setVisibility(View.VISIBLE);
            completedWorkoutViewHolder.llCalories.setVisibility(View.GONE);
        }

        // Duration is turned into whole minutes by TimeUtils and shown with a " min" suffix.
        completedWorkoutViewHolder.tvMinutes.setText(TimeUtils.getNumMinutes(duration) + " min");
        completedWorkoutViewHolder.tvDistance.setText(distance);
        // The completion date is shown as a relative time, using the context's resources for the
        // wording.
        completedWorkoutViewHolder.tvDate.setText(TimeUtils.ago(completedWorkout.getDateCompleted(), context.getResources()));

        final SocialObjectOverview socialObjectOverview = completedWorkout.getSocialObjectOverview();
        if (socialObjectOverview != null) {
            completedWorkoutViewHolder.tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));
            completedWorkoutViewHolder.tvComments.setText(String.valueOf(socialObjectOverview.numComments));
            completedWorkoutViewHolder.ivLike.setImageResource(socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
            completedWorkoutViewHolder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggle liked state
                    socialObjectOverview.setLikedByUser(!socialObjectOverview.isLikedByUser());
                    listener.onLikeClick(completedWorkout, socialObjectOverview.isLikedByUser());

                    socialObjectOverview.setNumLikes(
                            socialObjectOverview.isLikedByUser() ? socialObjectOverview.getNumLikes() + 1 : socialObjectOverview.getNumLikes() - 1
                    );
                    completedWorkoutViewHolder.tvLikes.setText(String.valueOf(socialObjectOverview.getNumLikes()));
                    completedWorkoutViewHolder.ivLike.setImageResource(socialObjectOverview.isLikedByUser() ? R.drawable.ic_action_liked : R.drawable.ic_action_like);
                }
            });
        }
    }

    /**
     * Pace is time per 100 distance units: total time divided by total distance, times 100, cut
     * down to an int. Example: 1800 time units over 1500 distance gives 120.0, which becomes 120.
     * Because the division is in doubles, a zero distance does not throw: it gives Infinity, which
     * casts to Integer.MAX_VALUE, or NaN when the time is also zero, which casts to 0.
     */
    private String getPace(Workout workout) {
        if (workout == null) {
            return "";
        }

        try {
            double totalDistance = workout.getTotalDistance();
            // Time per 100 distance units
            double paceNum = workout.getTotalTime() / totalDistance *
                    100.0;

            // The whole-unit pace value is formatted by TimeUtils.getTimeDisplay. Any exception on
            // the way returns "" instead of failing the bind.
            return TimeUtils.getTimeDisplay(context, (int) paceNum, false);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return feedListItemList.size();
    }

    /**
     * Callbacks for actions the adapter cannot handle alone. The three onLikeClick overloads are
     * chosen by the static type of the item passed: completed workout, race or blog post.
     */
    public interface FeedListener {
        void onOverflowClick(CompletedWorkout completedWorkout, View v);
        void onUpsellDismiss();
        void onUpsellClick();

        void onLikeClick(CompletedWorkout completedWorkout, boolean liked);

        void onLikeClick(Race race, boolean liked);

        void onLikeClick(BlogPost blogPost, boolean liked);
    }

    /**
     * Holds no child views, because the loading row binds nothing.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) { super(view); }
    }

    /**
     * Looks up every child view once when the holder is created, so bindWorkout can set values
     * without searching the layout again.
     */
    public class CompletedWorkoutViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWorkout, ivProfile, ivLike, ivMore;
        TextView tvWorkoutTitle, tvNotes, tvUserName, tvPace, tvDistance,
            tvMinutes, tvLikes, tvComments, tvDate, tvCalories;
        View separator, llPace, llDuration, llDistance, llCalories;
        HRChartView heartRate;

        public CompletedWorkoutViewHolder(View view) {
            super(view);

            ivWorkout = view.findViewById(R.id.ivWorkout);
            ivProfile = view.findViewById(R.id.ivProfile);
            tvWorkoutTitle = view.findViewById(R.id.tvWorkoutTitle);
            tvNotes = view.findViewById(R.id.tvNotes);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvPace = view.findViewById(R.id.tvPace);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvMinutes = view.findViewById(R.id.tvMinutes);
            tvLikes = view.findViewById(R.id.tvLikes);
            tvComments = view.findViewById(R.id.tvComments);
            tvDate = view.findViewById(R.id.tvDate);
            ivMore = view.findViewById(R.id.ivMore);
            ivLike = view.findViewById(R.id.ivLike);
            separator = view.findViewById(R.id.separator);
            llPace = view.findViewById(R.id.llPace);
            llDuration = view.findViewById(R.id.llDuration);
            llDistance = view.findViewById(R.id.llDistance);
            llCalories = view.findViewById(R.id.llCalories);
            tvCalories = view.findViewById(R.id.tvCalories);

            heartRate = view.findViewById(R.id.heartRate);
        }
    }

    /**
     * Holds the title and action text views that onBindViewHolder fills from item.actionTitle.
     */
    public class HeaderTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvAction;

        public HeaderTitleViewHolder(View view) {
            super(view);

            tvTitle = view.findViewById(R.id.tvTitle);
            tvAction = view.findViewById(R.id.tvAction);
        }
    }

    /**
     * Its click listeners are attached once at creation and read the adapter's listener field at
     * click time. A listener set after the holder exists still gets the calls, and while it is
     * null the clicks do nothing.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flClose;
        View rlInfo;

        public InfoViewHolder(View view) {
            super(view);
            bindViews(view);

            flClose.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUpsellDismiss();
                }
            });
            rlInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUpsellClick();
                    }
                }
            });
        }

        private void bindViews(View view) {
            flClose = view.findViewById(R.id.flClose);
            rlInfo = view.findViewById(R.id.rlInfo);
        }
    }

    /**
     * Fills the spinner with a FeedSpinnerAdapter built for the FRIENDS selection type as soon as
     * the holder is created.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        AppCompatSpinner spinner;
        private FeedSpinnerAdapter feedSpinnerAdapter;

        public SelectionViewHolder(View view) {
            super(view);

            spinner = view.findViewById(R.id.spinner);
            feedSpinnerAdapter = new FeedSpinnerAdapter(view.getContext(), FeedListItem.SelectionType.FRIENDS);
            spinner.setAdapter(feedSpinnerAdapter);
        }
    }

    /**
     * Starts the nested list with fixed size and a horizontal layout manager. onBindViewHolder
     * replaces the layout manager on every bind to match the section type.
     */
    public class CardContentViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContent;

        public CardContentViewHolder(View view) {
            super(view);
            bindViews(view);

            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(linearLayoutManager);

        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }

    /**
     * Caches the race card's views; bindRace fills and toggles them on each bind.
     */
    public class RaceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProfile, ivLike;
        TextView tvUserName, tvRaceTitle, tvMeet, tvTeam,
                tvLikes, tvComments, tvRaceTime, tvEvent, tvDate;

        public RaceViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            ivProfile = view.findViewById(R.id.ivProfile);
            tvUserName = view.findViewById(R.id.tvUserName);
            tvRaceTitle = view.findViewById(R.id.tvRaceTitle);
            tvRaceTime = view.findViewById(R.id.tvRaceTime);
            tvEvent = view.findViewById(R.id.tvEvent);
            tvMeet = view.findViewById(R.id.tvMeet);
            tvTeam = view.findViewById(R.id.tvTeam);
            tvLikes = view.findViewById(R.id.tvLikes);

            tvComments = view.findViewById(R.id.tvComments);
            tvDate = view.findViewById(R.id.tvDate);
            ivLike = view.findViewById(R.id.ivLike);
        }
    }

    /**
     * Caches the blog title and image views; bindBlog fills them on each bind.
     */
    public class BlogViewHolder extends RecyclerView.ViewHolder {
        TextView tvBlogTitle;
        ImageView ivBlog;

        public BlogViewHolder(View view) {
            super(view);

            bindViews(view);
        }

        private void bindViews(View view) {
            tvBlogTitle = view.findViewById(R.id.tvBlogTitle);
            ivBlog = view.findViewById(R.id.ivBlog);
        }
    }
}
