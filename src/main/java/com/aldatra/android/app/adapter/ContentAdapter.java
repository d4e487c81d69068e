/*
 * Turns a list of ContentItem entries into a mixed feed of rows: headers, training-plan rows, a
 * workout-of-the-day card, color action cards, challenges, blank separators and several nested
 * scrolling lists. getItemViewType picks a row type from whichever ContentItem field is set,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder checks those
 * same fields again to fill the holder. Taps go either to the item's own actionListener or to
 * adapter-level listeners set through the setters, and every listener is read at tap time, so it
 * may be set or replaced after binding. None of the setters notify the RecyclerView, so the caller
 * must call a notify method after changing the list or pool course.
 */
package com.aldatra.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.entity.ContentItem;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Subscription;
import com.aldatra.data.entity.TrainingPlan;
import com.aldatra.data.entity.WorkoutShell;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FeaturedWorkoutListener so it can pass itself to each nested FeaturedWorkoutAdapter
 * and forward those workout taps to the outer listener.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FeaturedWorkoutAdapter.FeaturedWorkoutListener {

    /**
     * The view-type ints only need to be distinct from each other; getItemViewType returns -1 for
     * an item that matches none of them.
     */
    private static final int VIEW_TYPE_BLANK_SPACE = 9;
    private static final int VIEW_TYPE_CHALLENGE = 8;
    private static final int VIEW_TYPE_COLOR_ACTION = 7;
    private static final int VIEW_TYPE_TODAY_WOD = 6;
    private static final int VIEW_TYPE_CARD_CONTENT = 5;
    private static final int VIEW_TYPE_FEATURED_VIDEO_LIST = 4;
    private static final int VIEW_TYPE_LIBRARY_CARDS = 10;
    private static final int VIEW_TYPE_TP_NAMES = 11;
    private static final int VIEW_TYPE_FEATURED_WORKOUT_LIST = 12;
    /**
     * Used for string and color lookups, for nested adapters and for the layout managers built by
     * the holders and by onBindViewHolder.
     */
    private final Context context;

    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_RECOMMENDED_PLAN = 2;
    private static final int VIEW_TYPE_MY_TRAINING_PLAN = 3;
    /**
     * Positions index straight into this list, which the setter stores by reference, so the
     * caller's later edits show up on the next bind.
     */
    private List<ContentItem> contentItemList;
    private Subscription subscription;
    /**
     * Defaults to SCM and is handed to each FeaturedWorkoutAdapter when a featured-workout row is
     * bound.
     */
    private PoolCourse poolCourse = PoolCourse.SCM;
    /**
     * Receives workout-type taps from the nested LibraryCardAdapter rows; set through
     * setLibraryListener.
     */
    private LibraryCardAdapter.Listener listener;
    private TPClickListener tpClickListener;
    private FeaturedWorkoutAdapter.FeaturedWorkoutListener featuredWorkoutListener;
    private InfoListener infoListener;

    /**
     * Starts with an empty list, so getItemCount returns 0 until setContentItemList is called.
     */
    public ContentAdapter(Context context) {
        this.context = context;
        this.contentItemList = new ArrayList<>();
    }

    /**
     * Affects only featured-workout rows bound after the call; rows already on screen keep the old
     * course until they are rebound.
     */
    public void setPoolCourse(PoolCourse poolCourse) {
        this.poolCourse = poolCourse;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do that for the new rows to appear.
     */
    public void setContentItemList(List<ContentItem> contentItemList) {
        this.contentItemList = contentItemList;
    }

    @Override
    public void onWorkoutShellClick(WorkoutShell workoutShell) {
        if (featuredWorkoutListener == null) {
            return;
        }
        featuredWorkoutListener.onWorkoutShellClick(workoutShell);
    }

    /**
     * Receives a training plan tapped in the plan-name list that a TPNamesViewHolder row shows.
     */
    public interface TPClickListener{
        void onTPClick(TrainingPlan trainingPlan);
    }

    public void setTpClickListener(TPClickListener tpClickListener) {
        this.tpClickListener = tpClickListener;
    }

    public void setFeaturedWorkoutListener(FeaturedWorkoutAdapter.FeaturedWorkoutListener featuredWorkoutListener) {
        this.featuredWorkoutListener = featuredWorkoutListener;
    }

    public void setInfoListener(InfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Receives the info string of a header whose info icon was tapped.
     */
    public interface InfoListener{
        void onInfoClick(String infoTitle);
    }

    @Override
    public int getItemViewType(int position) {
        ContentItem contentItem = contentItemList.get(position);
        if (contentItem.actionTitle != null) {
            return VIEW_TYPE_TITLE;
        } else if (contentItem.recommendedRecommendedTrainingPlan != null) {
            return VIEW_TYPE_RECOMMENDED_PLAN;
        } else if (contentItem.myTrainingPlan != null) {
            return VIEW_TYPE_MY_TRAINING_PLAN;
        } else if (contentItem.featuredVideoList != null) {
            return VIEW_TYPE_FEATURED_VIDEO_LIST;
        }  else if (contentItem.cardSection != null) {
            return VIEW_TYPE_CARD_CONTENT;
        }  else if (contentItem.todayWod != null) {
            return VIEW_TYPE_TODAY_WOD;
        } else if (contentItem.colorActionCard != null) {
            return VIEW_TYPE_COLOR_ACTION;
        } else if (contentItem.challenge != null) {
            return VIEW_TYPE_CHALLENGE;
        } else if (contentItem.blankSpace) {
            return VIEW_TYPE_BLANK_SPACE;
        } else if (contentItem.workoutTypeList != null) {
            return VIEW_TYPE_LIBRARY_CARDS;
        } else if (contentItem.trainingPlanList != null) {
            return VIEW_TYPE_TP_NAMES;
        } else if (contentItem.featuredWorkoutList != null) {
            return VIEW_TYPE_FEATURED_WORKOUT_LIST;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_TITLE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_title_header, parent, false);
            return new HeaderTitleViewHolder(view);
        } else if (VIEW_TYPE_RECOMMENDED_PLAN == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_training_plan_row, parent, false);
            return new RecommendedPlanViewHolder(view);
        } else if (VIEW_TYPE_MY_TRAINING_PLAN == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_training_plan_row, parent, false);
            return new MyPlanViewHolder(view);
        } else if (VIEW_TYPE_FEATURED_VIDEO_LIST == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list, parent, false);
            return new FeaturedVideoListViewHolder(view);
        } else if (VIEW_TYPE_CARD_CONTENT == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list, parent, false);
            return new CardContentListViewHolder(view);
        } else if (VIEW_TYPE_TODAY_WOD == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_today_wod, parent, false);
            return new TodayWodViewHolder(view);
        } else if (VIEW_TYPE_COLOR_ACTION == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_color_card, parent, false);
            return new ColorActionViewHolder(view);
        } else if (VIEW_TYPE_CHALLENGE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_challenge_row, parent, false);
            return new ChallengeViewHolder(view);
        } else if (VIEW_TYPE_BLANK_SPACE == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_blank_separator, parent, false);
            return new BlankViewHolder(view);
        } else if (VIEW_TYPE_LIBRARY_CARDS == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list, parent, false);
            return new LibraryCardViewHolder(view);
        } else if (VIEW_TYPE_TP_NAMES == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list, parent, false);
            return new TPNamesViewHolder(view);
        } else if (VIEW_TYPE_FEATURED_WORKOUT_LIST == viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list, parent, false);
            return new FeaturedWorkoutListViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContentItem contentItem = contentItemList.get(position);
        if (contentItem.actionTitle != null) {
            final HeaderTitleViewHolder headerTitleViewHolder = (HeaderTitleViewHolder) viewHolder;
            // A string resource id takes precedence over the plain title text. The action text
            // follows the same rule, and tvAction is left as it is when neither form is present.
            if (contentItem.actionTitle.getTitleRes() != null) {
                headerTitleViewHolder.tvTitle.setText(context.getResources().getString(contentItem.actionTitle.getTitleRes()));
            } else {
                headerTitleViewHolder.tvTitle.setText(contentItem.actionTitle.getTitle());
            }
            if (contentItem.actionTitle.getActionRes() != null) {
                headerTitleViewHolder.tvAction.setText(context.getResources().getString(contentItem.actionTitle.getActionRes()));
            } else if (contentItem.actionTitle.getAction() != null) {
                headerTitleViewHolder.tvAction.setText(contentItem.actionTitle.getAction());
            }

            // The info icon is shown only when the header carries an info string. Its click
            // handler looks up infoListener at tap time, so a listener set after binding still
            // receives the tap.
            if (contentItem.actionTitle.getInfo() != null){
                headerTitleViewHolder.ivInfo.setVisibility(View.VISIBLE);
                headerTitleViewHolder.ivInfo.setOnClickListener(v -> {
                    if (infoListener != null){
                        infoListener.onInfoClick(contentItem.actionTitle.getInfo());
                    }
                });
            } else {
                headerTitleViewHolder.ivInfo.setVisibility(View.GONE);
            }

            // The action listener is looked up on each tap, so headers without one ignore taps on
            // the action text.
            headerTitleViewHolder.tvAction.setOnClickListener(v -> {
                if (contentItem.actionTitle.getActionListener() != null) {
                    contentItem.actionTitle.getActionListener().onActionClick();
                }
            });
        } else if (contentItem.recommendedRecommendedTrainingPlan != null) {
            final RecommendedPlanViewHolder recommendedPlanViewHolder = (RecommendedPlanViewHolder) viewHolder;
            // Both a null and an empty URL skip loading. In either case the recycled holder's
            // image is cleared.
            if (contentItem.recommendedRecommendedTrainingPlan.imageUrl != null && !contentItem.recommendedRecommendedTrainingPlan.imageUrl.isEmpty()) {
                Picasso.get().load(contentItem.recommendedRecommendedTrainingPlan.imageUrl).into(recommendedPlanViewHolder.ivTp);
            } else {
                Picasso.get().cancelRequest(recommendedPlanViewHolder.ivTp);
                recommendedPlanViewHolder.ivTp.setImageDrawable(null);
            }
            recommendedPlanViewHolder.tvNext.setText(contentItem.recommendedRecommendedTrainingPlan.title);
            // Recommended plans reuse the plan-row layout, but the plan title goes into tvNext,
            // the name line is hidden and the minutes label is blanked.
            recommendedPlanViewHolder.tvName.setVisibility(View.GONE);
            recommendedPlanViewHolder.tvMinutesLabel.setText("");
            // The free badge follows the plan's isFree flag, and it is set both ways so a recycled
            // row does not keep a badge from an earlier item.
            if (contentItem.recommendedRecommendedTrainingPlan.isFree){
                recommendedPlanViewHolder.rlFree.setVisibility(View.VISIBLE);
            } else {
                recommendedPlanViewHolder.rlFree.setVisibility(View.GONE);
            }
            // The same handler serves the whole row and the image, and it passes the image view so
            // the receiver can use it as the shared element of a transition.
            View.OnClickListener onClickListener = v -> {
                if (contentItem.actionListener != null) {
                    contentItem.actionListener.onAction(recommendedPlanViewHolder.ivTp);
                }
            };
            recommendedPlanViewHolder.itemView.setOnClickListener(onClickListener);
            recommendedPlanViewHolder.ivTp.setOnClickListener(onClickListener);
            // For example, position 3 with title "Sprint" gives "c_trans3_Sprint", and a null
            // title gives "c_trans3". Including the position keeps names unique when two rows have
            // the same title.
            String transitionName = "c_trans" + String.valueOf(position);
            if (contentItem.recommendedRecommendedTrainingPlan.title != null) {
                transitionName += "_" + contentItem.recommendedRecommendedTrainingPlan.title;
            }
            recommendedPlanViewHolder.ivTp.setTransitionName(transitionName);
        } else if (contentItem.myTrainingPlan != null) {
            final MyPlanViewHolder myPlanViewHolder = (MyPlanViewHolder) viewHolder;
            // The free badge is always hidden for plans the user already follows.
            myPlanViewHolder.rlFree.setVisibility(View.GONE);
            if (contentItem.myTrainingPlan.imageUrl != null && !contentItem.myTrainingPlan.imageUrl.isEmpty()) {
                Picasso.get().load(contentItem.myTrainingPlan.imageUrl).into(myPlanViewHolder.ivTp);
            } else {
                Picasso.get().cancelRequest(myPlanViewHolder.ivTp);
                myPlanViewHolder.ivTp.setImageDrawable(null);
            }

            // Finds the next workout not yet completed for the plan's own pool course, not the
            // adapter's poolCourse. When it returns null, the workout text fields are cleared.
            TrainingPlan.TrainingPlanEntryInfo entryInfo
                    = contentItem.myTrainingPlan.trainingPlan
                    .getNextUncompleted(contentItem.myTrainingPlan.poolCourse, false);

            myPlanViewHolder.tvName.setText(contentItem.myTrainingPlan.title);
            if (entryInfo != null) {
                String nextWorkoutTitle = entryInfo.workout.getTitle();
                myPlanViewHolder.tvNext.setText(nextWorkoutTitle);

                // Prepending "" turns the minute count from TimeUtils.getNumMinutes into text.
                String minutes = "" + TimeUtils.getNumMinutes(entryInfo.workout.getTotalTime());
                myPlanViewHolder.tvMinutes.setText(minutes);

                // Distance and unit are written only for workouts that are not all strength. The
                // cast truncates, so 1500.7 shows as "1500". Yards are used for SCY and meters for
                // any other course, including null.
                if (!entryInfo.workout.isAllStrength()) {
                    String distance = String.valueOf((int) entryInfo.workout.getTotalDistance());
                    myPlanViewHolder.tvDistance.setText(distance);
                    String distanceUnit = PoolCourse.SCY.equals(entryInfo.workout.getPoolCourse()) ? context.getString(R.string.yards) : context.getString(R.string.meters);
                    myPlanViewHolder.tvDistanceUnits.setText(distanceUnit);
                }
            } else {
                // When the plan has no uncompleted workout, the four workout fields are blanked so
                // a recycled row shows none of the previous plan's values.
                myPlanViewHolder.tvNext.setText("");
                myPlanViewHolder.tvMinutes.setText("");
                myPlanViewHolder.tvDistance.setText("");
                myPlanViewHolder.tvDistanceUnits.setText("");
            }
            View.OnClickListener onClickListener = v -> {
                if (contentItem.actionListener != null) {
                    contentItem.actionListener.onAction(myPlanViewHolder.ivTp);
                }
            };
            myPlanViewHolder.itemView.setOnClickListener(onClickListener);
            myPlanViewHolder.ivTp.setOnClickListener(onClickListener);

            // Built the same way as the recommended-plan transition name, from the position plus
            // the plan title when that title is present.
            String transitionName = "c_trans" + String.valueOf(position);
            if (contentItem.myTrainingPlan.title != null) {
                transitionName += "_" + contentItem.myTrainingPlan.title;
            }
            myPlanViewHolder.ivTp.setTransitionName(transitionName);
        } else if (contentItem.featuredVideoList != null) {
            final FeaturedVideoListViewHolder featuredVideoListViewHolder = (FeaturedVideoListViewHolder) viewHolder;
            // A new nested adapter is created on every bind and replaces whatever adapter the
            // recycled holder had; the list is set after attaching it and then announced with
            // notifyDataSetChanged.
            FeaturedVideoAdapter featuredVideoAdapter = new FeaturedVideoAdapter(context);
            featuredVideoListViewHolder.rvContent.setAdapter(featuredVideoAdapter);
            featuredVideoAdapter.setFeaturedVideoList(contentItem.featuredVideoList);
            featuredVideoAdapter.notifyDataSetChanged();
        } else if (contentItem.featuredWorkoutList != null) {
            final FeaturedWorkoutListViewHolder featuredWorkoutListViewHolder = (FeaturedWorkoutListViewHolder) viewHolder;
            // Passing this as the listener sends nested workout taps through onWorkoutShellClick,
            // and the adapter's current poolCourse is captured at bind time.
            FeaturedWorkoutAdapter featuredWorkoutAdapter = new FeaturedWorkoutAdapter(context, poolCourse, this);
            featuredWorkoutListViewHolder.rvContent.setAdapter(featuredWorkoutAdapter);
            featuredWorkoutAdapter.setFeaturedWorkoutList(contentItem.featuredWorkoutList);
            featuredWorkoutAdapter.notifyDataSetChanged();
        } else if (contentItem.cardSection != null) {
            final CardContentListViewHolder cardContentListViewHolder = (CardContentListViewHolder) viewHolder;

            CardContentAdapter cardContentAdapter;
            // An H_LIST section gets a horizontal list sized by the section's width and height
            // ratios. Any other view type gets a two-column vertical grid. Either way the layout
            // manager set by the holder's constructor is replaced on each bind.
            if (ContentItem.CardSection.ViewType.H_LIST.equals(contentItem.cardSection.viewType)) {
                cardContentAdapter = new CardContentAdapter(context, contentItem.cardSection.widthRatio, contentItem.cardSection.heightRatio);
                cardContentListViewHolder.rvContent.setAdapter(cardContentAdapter);
                cardContentAdapter.setCardContentList(contentItem.cardSection.cardContentList);
                cardContentListViewHolder.rvContent.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            } else {
                cardContentAdapter = new CardContentAdapter(context);
                cardContentListViewHolder.rvContent.setAdapter(cardContentAdapter);
                cardContentAdapter.setCardContentList(contentItem.cardSection.cardContentList);
                cardContentListViewHolder.rvContent.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
                // Checking the decoration count keeps repeated binds of the same holder from
                // adding another offset decoration each time, which would add to the spacing on
                // every rebind.
                if (cardContentListViewHolder.rvContent.getItemDecorationCount() == 0) {
                    ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(context, R.dimen.padding_margin_half);
                    cardContentListViewHolder.rvContent.addItemDecoration(itemOffsetDecoration);
                }
            }
            cardContentAdapter.notifyDataSetChanged();
        } else if (contentItem.todayWod != null) {
            final TodayWodViewHolder todayWodViewHolder = (TodayWodViewHolder) viewHolder;
            // The image is requested only when the URL is non-empty.
            if (!contentItem.todayWod.imageUrl.isEmpty()) {
                Picasso.get().load(contentItem.todayWod.imageUrl).into(todayWodViewHolder.ivWod);
            }
            todayWodViewHolder.tvHeader.setText(contentItem.todayWod.title);
            // Minutes come from the workout's total time, in the same way as for plan rows.
            String minutes = "" + TimeUtils.getNumMinutes(contentItem.todayWod.workout.getTotalTime());
            todayWodViewHolder.tvMinutes.setText(minutes);

            // As in plan rows, distance and unit are filled only for workouts that are not all
            // strength, with yards for SCY and meters otherwise.
            if (!contentItem.todayWod.workout.isAllStrength()) {
                String distance = String.valueOf((int) contentItem.todayWod.workout.getTotalDistance());
                todayWodViewHolder.tvDistance.setText(distance);
                String distanceUnit = PoolCourse.SCY.equals(contentItem.todayWod.workout.getPoolCourse()) ? context.getString(R.string.yards) : context.getString(R.string.meters);
                todayWodViewHolder.tvDistanceUnits.setText(distanceUnit);
            }
            todayWodViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentItem.actionListener != null) {
                        contentItem.actionListener.onAction(todayWodViewHolder.ivWod);
                    }
                }
            });

            // The title is appended without a null check, so a null title shows up as the text
            // "null" in the transition name.
            String transitionName = "c_trans" + String.valueOf(position);
            transitionName += "_" + contentItem.todayWod.title;
            todayWodViewHolder.ivWod.setTransitionName(transitionName);
        } else if (contentItem.colorActionCard != null) {
            final ColorActionViewHolder colorActionViewHolder = (ColorActionViewHolder) viewHolder;
            // A colorRes of -1 keeps the layout's own background. A subTitleRes of -1 hides the
            // subtitle; any other value is a string resource id passed straight to setText.
            colorActionViewHolder.tvTitle.setText(context.getResources().getString(contentItem.colorActionCard.titleRes));
            if (contentItem.colorActionCard.colorRes != -1) {
                colorActionViewHolder.rlBackground.setBackgroundColor(context.getColor(contentItem.colorActionCard.colorRes));
            }

            if (contentItem.colorActionCard.subTitleRes != -1) {
                colorActionViewHolder.tvSubTitle.setVisibility(View.VISIBLE);
                colorActionViewHolder.tvSubTitle.setText(contentItem.colorActionCard.subTitleRes);
            } else {
                colorActionViewHolder.tvSubTitle.setVisibility(View.GONE);
            }
            colorActionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentItem.actionListener != null) {
                        // Passes the tapped row view itself rather than a child image, unlike the
                        // other action rows.
                        contentItem.actionListener.onAction(v);
                    }
                }
            });
        } else if (contentItem.challenge != null) {
            final ChallengeViewHolder challengeViewHolder = (ChallengeViewHolder) viewHolder;
            // The image is loaded only for a non-null, non-empty URL.
            if (contentItem.challenge.imageUrl != null && !contentItem.challenge.imageUrl.isEmpty()) {
                Picasso.get().load(contentItem.challenge.imageUrl).into(challengeViewHolder.ivChallenge);
            }
            challengeViewHolder.tvHeader.setText(contentItem.challenge.name);
            challengeViewHolder.tvSubHeader.setText(contentItem.challenge.description);
            // The same handler is attached to the row and to each of its child views, so a tap on
            // any of them reaches the item's action and passes the challenge image.
            View.OnClickListener onClickListener = v -> {
                if (contentItem.actionListener != null) {
                    contentItem.actionListener.onAction(challengeViewHolder.ivChallenge);
                }
            };
            challengeViewHolder.itemView.setOnClickListener(onClickListener);
            challengeViewHolder.tvSubHeader.setOnClickListener(onClickListener);
            challengeViewHolder.tvHeader.setOnClickListener(onClickListener);
            challengeViewHolder.ivChallenge.setOnClickListener(onClickListener);

            // Same pattern as the other transition names: position, then the name when it is
            // present.
            String transitionName = "c_trans" + position;
            if (contentItem.challenge.name != null) {
                transitionName += "_" + contentItem.challenge.name;
            }
            challengeViewHolder.ivChallenge.setTransitionName(transitionName);
        } else if (contentItem.workoutTypeList != null) {
            final LibraryCardViewHolder libraryCardViewHolder = (LibraryCardViewHolder) viewHolder;
            // The click lambda reads the adapter's listener field on each tap, so
            // setLibraryListener may be called after this row is bound.
            LibraryCardAdapter libraryCardAdapter = new LibraryCardAdapter(context, workoutType -> {
                if (listener == null) {
                    return;
                }
                listener.onWorkoutTypeClick(workoutType);
            });
            libraryCardViewHolder.rvContent.setAdapter(libraryCardAdapter);
            libraryCardAdapter.setWorkoutTypeList(contentItem.workoutTypeList);
            libraryCardAdapter.notifyDataSetChanged();
        } else if (contentItem.trainingPlanList != null) {
            final TPNamesViewHolder namesViewHolder = (TPNamesViewHolder) viewHolder;
            // A new plan-name adapter is created on each bind; its taps go to tpClickListener,
            // which is read at tap time, and are ignored while it is null.
            TPNameAdapter nameAdapter = new TPNameAdapter(new TPNameAdapter.TPNameListener() {
                @Override
                public void onTPClick(TrainingPlan trainingPlan) {
                   if (tpClickListener == null){
                       return;
                   }
                   tpClickListener.onTPClick(trainingPlan);
                }
            });
            namesViewHolder.rvContent.setAdapter(nameAdapter);
            nameAdapter.setTrainingPlanList(contentItem.trainingPlanList);
        }
    }

    @Override
    public int getItemCount() {
        return contentItemList.size();
    }

    /**
     * Looks up the title, action text and info icon once when the holder is created, so binds only
     * set values on these views.
     */
    public class HeaderTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAction;
        ImageView ivInfo;

        public HeaderTitleViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvAction = view.findViewById(R.id.tvAction);
            ivInfo = view.findViewById(R.id.ivInfo);
        }
    }

    /**
     * The plan-row layout shared with MyPlanViewHolder; this holder keeps only the views a
     * recommended plan uses, including the free badge.
     */
    public class RecommendedPlanViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTp;
        TextView tvNext;
        TextView tvName;
        TextView tvMinutesLabel;
        View rlFree;

        public RecommendedPlanViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            ivTp = view.findViewById(R.id.ivTp);
            tvNext = view.findViewById(R.id.tvNext);
            tvName = view.findViewById(R.id.tvName);
            tvMinutesLabel = view.findViewById(R.id.tvMinutesLabel);
            rlFree = view.findViewById(R.id.rlFree);
        }
    }

    /**
     * The same plan-row layout with the extra minutes, distance and unit fields needed to show the
     * next workout.
     */
    public class MyPlanViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTp;
        TextView tvNext;
        TextView tvName;
        TextView tvDistance;
        TextView tvDistanceUnits;
        TextView tvMinutes;
        View rlFree;

        public MyPlanViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            ivTp = view.findViewById(R.id.ivTp);
            tvNext = view.findViewById(R.id.tvNext);
            tvName = view.findViewById(R.id.tvName);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvDistanceUnits = view.findViewById(R.id.tvDistanceUnits);
            tvMinutes = view.findViewById(R.id.tvMinutes);
            rlFree = view.findViewById(R.id.rlFree);
        }
    }

    /**
     * The horizontal layout manager set here is only a default, since each bind installs a
     * horizontal or grid manager depending on the section's view type.
     */
    public class CardContentListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContent;

        public CardContentListViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            // setHasFixedSize tells RecyclerView that changes to the adapter's contents do not
            // change the nested list's own size.
            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);

            // Inner holders use the adapter's context, so each holder needs an instance of the
            // enclosing adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(layoutManager);
        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }

    /**
     * Horizontal list that holds a FeaturedVideoAdapter, which is replaced on each bind.
     */
    public class FeaturedVideoListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContent;

        public FeaturedVideoListViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(layoutManager);


        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }

    /**
     * Horizontal list whose FeaturedWorkoutAdapter is created on each bind with this adapter as
     * its listener.
     */
    public class FeaturedWorkoutListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContent;

        public FeaturedWorkoutListViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(layoutManager);
        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }

    /**
     * Two-column vertical grid for the workout-type cards; unlike card sections, bind does not
     * replace this layout manager.
     */
    public class LibraryCardViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContent;

        public LibraryCardViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            rvContent.setLayoutManager(layoutManager);
        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }

    /**
     * Horizontal list of training-plan names, whose taps go to tpClickListener.
     */
    public class TPNamesViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvContent;

        public TPNamesViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            rvContent.setHasFixedSize(true);
            rvContent.setNestedScrollingEnabled(true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rvContent.setLayoutManager(layoutManager);
        }

        private void bindViews(View view) {
            rvContent = view.findViewById(R.id.rvContent);
        }
    }

    /**
     * Views for the workout-of-the-day card; the image view is the one passed to the item's action
     * listener.
     */
    public class TodayWodViewHolder extends RecyclerView.ViewHolder {
        ImageView ivWod;
        TextView tvHeader;
        TextView tvDistance;
        TextView tvDistanceUnits;
        TextView tvMinutes;

        public TodayWodViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            ivWod = view.findViewById(R.id.ivWod);
            tvHeader = view.findViewById(R.id.tvHeader);
            tvDistance = view.findViewById(R.id.tvDistance);
            tvDistanceUnits = view.findViewById(R.id.tvDistanceUnits);
            tvMinutes = view.findViewById(R.id.tvMinutes);
        }
    }

    /**
     * rlBackground takes the optional background color and tvSubTitle is hidden when the card has
     * no subtitle.
     */
    public class ColorActionViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlBackground;
        TextView tvTitle;
        TextView tvSubTitle;

        public ColorActionViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubTitle = view.findViewById(R.id.tvSubTitle);
            rlBackground = view.findViewById(R.id.rlBackground);
        }
    }

    /**
     * The image, header and subheader all receive the same click handler during bind.
     */
    public class ChallengeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivChallenge;
        TextView tvHeader;
        TextView tvSubHeader;

        public ChallengeViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            ivChallenge = view.findViewById(R.id.ivChallenge);
            tvHeader = view.findViewById(R.id.tvHeader);
            tvSubHeader = view.findViewById(R.id.tvSubHeader);
        }
    }

    /**
     * Holder for a blank separator; the layout alone provides the spacing, so nothing is bound.
     */
    public class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stores the target for workout-type taps; rows already bound pick it up on their next tap
     * because their lambda reads this field.
     */
    public void setLibraryListener(LibraryCardAdapter.Listener listener) {
        this.listener = listener;
    }
}
