/*
 * Feeds a RecyclerView with a mixed list of social rows: completed workouts, races, a likes row,
 * comments, a show-workout row and a blank footer. getItemViewType picks a row kind from which
 * field of each CommentItem is set, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder casts the holder back and fills it from the item. The item list, the liked
 * flag and the listener are held by the adapter and read at bind time, so they should be set
 * before rows are bound. Taps on the like thumb, the likers row and the show-workout row are
 * passed out through the Listener.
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
import com.aldatra.android.app.entity.CommentItem;
import com.aldatra.data.StringUtils;
import com.aldatra.data.TimeUtils;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.SocialLiker;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Workout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The six row-kind constants below need only be distinct; RecyclerView keeps a separate pool of
 * recycled holders for each value, so a holder is only ever reused for rows of its own kind.
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int VIEW_TYPE_WORKOUT = 0;
	private static final int VIEW_TYPE_RACE = 1;
	private static final int VIEW_TYPE_LIKERS = 2;
	private static final int VIEW_TYPE_COMMENT = 3;
	private static final int VIEW_TYPE_FOOTER = 4;
	private static final int VIEW_TYPE_SHOW_WORKOUT = 5;

	/**
	 * The list object itself is never replaced; setCommentItemList copies into it, so later adds
	 * or removes on the caller's list do not reach the adapter.
	 */
	private final List<CommentItem> commentItemList;
	private final Context context;
	/**
	 * Read only when the likers row is bound, so a change shows only after that row is rebound.
	 */
	private boolean liked = false;
	/**
	 * Set through setListener before the likers row can be tapped; the like and navigate clicks
	 * call it without a null check.
	 */
	private Listener listener;

	/**
	 * Sends no change notification; the caller must rebind the likers row for the thumb icon to
	 * follow the new value.
	 */
	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * The context is kept for resources used at bind time, such as relative time text and stroke
	 * names; the list starts empty, so getItemCount is 0 until setCommentItemList is called.
	 */
	public CommentAdapter(Context context) {
		this.context = context;
		commentItemList = new ArrayList<>();
	}

	/**
	 * Clears and then copies, so an empty argument leaves no rows, and a null one makes addAll
	 * throw. No notify call is made here, so the caller must tell the RecyclerView that the data
	 * changed.
	 */
	public void setCommentItemList(List<CommentItem> commentItemList) {
		this.commentItemList.clear();
		this.commentItemList.addAll(commentItemList);
	}

	/**
	 * Tests the fields in a fixed order and the first one set wins: an item with both
	 * completedWorkout and socialComment is treated as a workout row. An item with none of these
	 * fields set gives -1.
	 */
	@Override
	public int getItemViewType(int position) {
		CommentItem commentItem = commentItemList.get(position);
		if (commentItem.completedWorkout != null) {
			return VIEW_TYPE_WORKOUT;
		}

		if (commentItem.race != null) {
			return VIEW_TYPE_RACE;
		}

		if (commentItem.socialComment != null) {
			return VIEW_TYPE_COMMENT;
		}

		if (commentItem.socialLikerList != null) {
			return VIEW_TYPE_LIKERS;
		}

		if (commentItem.footer) {
			return VIEW_TYPE_FOOTER;
		}

		if (commentItem.showWorkout) {
			return VIEW_TYPE_SHOW_WORKOUT;
		}

		return -1;
	}

	/**
	 * Each layout is inflated without attaching it to the parent, since RecyclerView attaches the
	 * row itself; each holder looks up its child views once here, so binding does no view lookups.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_WORKOUT) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_social_workout, parent, false);
			return new CompletedWorkoutViewHolder(view);
		}

		if (VIEW_TYPE_RACE == viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_social_race, parent, false);
			return new RaceViewHolder(view);
		}

		if (VIEW_TYPE_COMMENT == viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_social_comment, parent, false);
			return new CommentViewHolder(view);
		}

		if (VIEW_TYPE_LIKERS == viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_social_likers, parent, false);
			return new LikerViewHolder(view);
		}

		if (VIEW_TYPE_FOOTER == viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_blank_separator, parent, false);
			return new FooterViewHolder(view);
		}

		if (VIEW_TYPE_SHOW_WORKOUT == viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.view_social_show_workout, parent, false);
			return new ShowWorkoutViewHolder(view);
		}

		return null;
	}

	/**
	 * Chooses a branch by which item field is set, not by holder type, and casts the holder to
	 * match; the cast holds as long as each item has only one of these fields set, so this chain
	 * and getItemViewType pick the same kind. Holders are recycled between items of the same kind,
	 * so branches that hide a view also show it again when needed.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final CommentItem commentItem = commentItemList.get(position);

		if (commentItem.socialComment != null) {
			CommentViewHolder commentViewHolder = (CommentViewHolder)holder;
			commentViewHolder.tvText.setText(commentItem.socialComment.text);
			// Relative age text is built from the comment date using the app's string resources.
			String ago = TimeUtils.ago(commentItem.socialComment.date, context.getResources());
			commentViewHolder.tvDisplayName.setText(commentItem.socialComment.displayName);
			commentViewHolder.tvCommentInfo.setText(ago);
			// A null or empty URL falls back to the default account icon; setting it explicitly
			// also replaces a picture left behind by a recycled row.
			if (commentItem.socialComment.imageUrl != null
					&& !commentItem.socialComment.imageUrl.isEmpty()) {
				Picasso.get()
						.load(commentItem.socialComment.imageUrl)
						.into(commentViewHolder.ivProfile);
			} else {
				commentViewHolder.ivProfile.setImageResource(R.drawable.ic_action_account);
			}
		} else if (commentItem.showWorkout) {
			ShowWorkoutViewHolder showWorkoutViewHolder = (ShowWorkoutViewHolder)holder;
			// A new click listener is set on every bind; the null check lets this row be tapped
			// before any listener is attached.
			showWorkoutViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener == null) {
						return;
					}

					listener.onShowWorkoutClick();
				}
			});
		} else if (commentItem.completedWorkout != null) {
			CompletedWorkoutViewHolder completedWorkoutViewHolder =
					((CompletedWorkoutViewHolder)holder);
			completedWorkoutViewHolder.tvTitle.setText(commentItem.completedWorkout.getTitle());
			completedWorkoutViewHolder.tvDate
					.setText(TimeUtils.formatDate(commentItem.completedWorkout.getDateCompleted()));

			// set some static data
			Workout workout = commentItem.completedWorkout.getWorkout();
			// Strength-only workouts, and a completed workout without its workout, have no distance
			// or time to show. Both the values and their unit labels are hidden, and the else
			// branch makes them visible again on recycled rows.
			if (workout == null || workout.isAllStrength()) {
				// hide the units
				completedWorkoutViewHolder.tvDistance.setVisibility(View.GONE);
				completedWorkoutViewHolder.tvTime.setVisibility(View.GONE);
				completedWorkoutViewHolder.tvDistanceUnits.setVisibility(View.GONE);
				completedWorkoutViewHolder.tvTimeUnits.setVisibility(View.GONE);
			} else {
				completedWorkoutViewHolder.tvDistance.setVisibility(View.VISIBLE);
				completedWorkoutViewHolder.tvTime.setVisibility(View.VISIBLE);
				completedWorkoutViewHolder.tvDistanceUnits.setVisibility(View.VISIBLE);
				completedWorkoutViewHolder.tvTimeUnits.setVisibility(View.VISIBLE);
				// Only the SCY pool course is labelled yards; every other course, including a null
				// one, is labelled meters, since equals on a null argument gives false.
				String units = PoolCourse.SCY.equals(workout.getPoolCourse()) ? "yards" : "meters";
				completedWorkoutViewHolder.tvDistance
						.setText(String.valueOf(commentItem.completedWorkout.getWorkout().getTotalDistance()));
				completedWorkoutViewHolder.tvDistanceUnits.setText(units);
				completedWorkoutViewHolder.tvTime
						.setText(String.valueOf(TimeUtils.getNumMinutes(workout.getTotalTime())));
				completedWorkoutViewHolder.tvTimeUnits.setText("minutes");
			}

			// The name and the profile picture are only touched when a user result exists.
			UserSearchResult userSearchResult = commentItem.completedWorkout.getUserSearchResult();
			if (userSearchResult != null) {
				if (userSearchResult.profileImageUrl != null
						&& !userSearchResult.profileImageUrl.isEmpty()) {
					Picasso.get()
							.load(userSearchResult.profileImageUrl)
							.into(completedWorkoutViewHolder.ivProfile);
				} else {
					completedWorkoutViewHolder.ivProfile
							.setImageResource(R.drawable.ic_action_account);
				}

				// A name counts as present only when it is non-null and non-empty.
				boolean hasFirstName =
						userSearchResult.firstName != null && !userSearchResult.firstName.isEmpty();
				boolean hasLastName =
						userSearchResult.lastName != null && !userSearchResult.lastName.isEmpty();
				// With neither name part, the display name is used if it is non-empty; otherwise
				// the name text is not changed.
				if (!hasLastName && !hasFirstName) {
					if (userSearchResult.displayName != null
							&& !userSearchResult.displayName.isEmpty()) {
						completedWorkoutViewHolder.tvUserName
								.setText(userSearchResult.displayName);
					}
				} else {
					// The space is added only when both parts exist: first "Ann" with last "Lee"
					// gives "Ann Lee", first "Ann" alone gives "Ann", and last "Lee" alone gives
					// "Lee".
					String fullName = "";
					if (hasFirstName) {
						fullName += userSearchResult.firstName;
						if (hasLastName) {
							fullName += " ";
						}
					}

					if (hasLastName) {
						fullName += userSearchResult.lastName;
					}

					completedWorkoutViewHolder.tvUserName.setText(fullName);
				}
			}

			// Update the notes field.
			if (commentItem.completedWorkout.getComments() != null
					&& !commentItem.completedWorkout.getComments().isEmpty()) {
				// GONE rather than INVISIBLE, so a workout without notes takes up no space for
				// them.
				completedWorkoutViewHolder.tvNotes.setVisibility(View.VISIBLE);
				completedWorkoutViewHolder.tvNotes.setText(commentItem.completedWorkout.getComments());
			} else {
				completedWorkoutViewHolder.tvNotes.setVisibility(View.GONE);
			}

			// Try and update the workout image, if it has one.
			if (commentItem.completedWorkout.getImageUrl() != null
					&& !commentItem.completedWorkout.getImageUrl().isEmpty()) {
				// Made visible again before loading, because a recycled row may have hidden it for
				// a workout that had no image.
				completedWorkoutViewHolder.ivWorkoutImage.setVisibility(View.VISIBLE);
				Picasso.get()
						.load(commentItem.completedWorkout.getImageUrl())
						.into(completedWorkoutViewHolder.ivWorkoutImage);
			} else {
				completedWorkoutViewHolder.ivWorkoutImage.setVisibility(View.GONE);
			}
		} else if (commentItem.race != null) {
			RaceViewHolder raceViewHolder = ((RaceViewHolder)holder);
			// Both views are hidden first and shown only for non-empty text, so a recycled row
			// never keeps the previous race's meet or team.
			raceViewHolder.tvMeet.setVisibility(View.GONE);
			raceViewHolder.tvTeam.setVisibility(View.GONE);
			// update meet, if it exists.
			if (commentItem.race.getMeet() != null && !commentItem.race.getMeet().isEmpty()) {
				raceViewHolder.tvMeet.setVisibility(View.VISIBLE);
				raceViewHolder.tvMeet.setText(commentItem.race.getMeet());
			}

			// update team if it exists
			if (commentItem.race.getTeam() != null && !commentItem.race.getTeam().isEmpty()) {
				raceViewHolder.tvTeam.setVisibility(View.VISIBLE);
				raceViewHolder.tvTeam.setText(commentItem.race.getTeam());
			}

			// try and update the user display data, if possible.
			if (commentItem.race.getUserSearchResult() != null) {
				UserSearchResult userSearchResult = commentItem.race.getUserSearchResult();
				// try and update the image, if it exists
				if (userSearchResult.profileImageUrl != null
						&& !userSearchResult.profileImageUrl.isEmpty()) {
					Picasso.get()
							.load(userSearchResult.profileImageUrl)
							.into(raceViewHolder.ivProfile);
				} else {
					raceViewHolder.ivProfile.setImageResource(R.drawable.ic_action_account);
				}

				// check first and last name
				boolean hasFirstName =
						userSearchResult.firstName != null && !userSearchResult.firstName.isEmpty();
				boolean hasLastName =
						userSearchResult.lastName != null && !userSearchResult.lastName.isEmpty();
				// Unlike the workout row, the name view is hidden here when no name at all is
				// known.
				if (!hasLastName && !hasFirstName) {
					// lets set the display name if we have one
					if (userSearchResult.displayName != null
							&& !userSearchResult.displayName.isEmpty()) {
						raceViewHolder.tvUserName.setVisibility(View.VISIBLE);
						raceViewHolder.tvUserName.setText(userSearchResult.displayName);
					} else {
						// we don't have any name
						raceViewHolder.tvUserName.setVisibility(View.GONE);
					}
				} else {
					String fullName = "";
					if (hasFirstName) {
						fullName += userSearchResult.firstName;
						if (hasLastName) {
							fullName += " ";
						}
					}

					if (hasLastName) {
						fullName += userSearchResult.lastName;
					}

					raceViewHolder.tvUserName.setVisibility(View.VISIBLE);
					raceViewHolder.tvUserName.setText(fullName);
				}
			} else {
				// no results, just display the default image
				raceViewHolder.ivProfile.setImageResource(R.drawable.ic_action_account);
			}

			// The event text joins the distance and the stroke's full display text with one space;
			// a distance of 100 with stroke text "Freestyle" gives "100 Freestyle". The same text
			// fills both the title and event views.
			final int distance = commentItem.race.getDistance();
			final String fullStrokeText =
					StringUtils.getFullStrokeDisplayText(context, commentItem.race.getStroke());
			raceViewHolder.tvDate
					.setText(TimeUtils.formatDate(commentItem.race.getDateCompleted()));
			raceViewHolder.tvRaceTime
					.setText(TimeUtils.getTimeDisplayToHundredth(commentItem.race.getTotalTime()));
			String eventText = distance + " " + fullStrokeText;
			raceViewHolder.tvEvent.setText(eventText);
			raceViewHolder.tvTitle.setText(eventText);
		} else if (commentItem.socialLikerList != null) {
			LikerViewHolder likerViewHolder = (LikerViewHolder) holder;

			// set the image based on if we liked it.
			likerViewHolder.ivThumb.setImageResource(liked
					? R.drawable.ic_action_liked
					: R.drawable.ic_action_like);
			// The thumb tap is only forwarded; the adapter does not flip liked itself, so the
			// owner must call setLiked and rebind for the icon to change.
			likerViewHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onLikeClick();
				}
			});

			// Show the navigate icon only if we have likes
			if (!commentItem.socialLikerList.isEmpty()) {
				// With no likers the arrow is hidden and the row click is cleared, so a recycled
				// row cannot navigate with an old list.
				likerViewHolder.ivArrow.setVisibility(View.VISIBLE);
				likerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the item's own list object, not a copy.
						listener.onNavigateToLikeClick(commentItem.socialLikerList);
					}
				});
			} else {
				likerViewHolder.ivArrow.setVisibility(View.GONE);
				likerViewHolder.itemView.setOnClickListener(null);
			}

			// update our number of likes if we have any
			if (!commentItem.socialLikerList.isEmpty()) {
				likerViewHolder.tvNumLikes
						.setText(String.valueOf(commentItem.socialLikerList.size()));
			} else {
				// Zero likes shows an empty count rather than "0".
				likerViewHolder.tvNumLikes.setText("");
			}

			// All five avatar slots start hidden and the loop shows one per liker in order: three
			// likers fill slots 1 to 3 and leave 4 and 5 hidden. Likers past the fifth are counted
			// in tvNumLikes but get no avatar.
			likerViewHolder.ivLiker1.setVisibility(View.GONE);
			likerViewHolder.ivLiker2.setVisibility(View.GONE);
			likerViewHolder.ivLiker3.setVisibility(View.GONE);
			likerViewHolder.ivLiker4.setVisibility(View.GONE);
			likerViewHolder.ivLiker5.setVisibility(View.GONE);
			for (int i = 0; i < commentItem.socialLikerList.size(); i++) {
				SocialLiker socialLiker = commentItem.socialLikerList.get(i);
				if (i == 0) {
					// first image
					likerViewHolder.ivLiker1.setVisibility(View.VISIBLE);
					if (socialLiker.imageUrl != null && !socialLiker.imageUrl.isEmpty()) {
						Picasso.get().load(socialLiker.imageUrl).into(likerViewHolder.ivLiker1);
					} else {
						likerViewHolder.ivLiker1.setImageResource(R.drawable.ic_action_account);
					}
				} else if (i == 1) {
					likerViewHolder.ivLiker2.setVisibility(View.VISIBLE);
					if (socialLiker.imageUrl != null && !socialLiker.imageUrl.isEmpty()) {
						Picasso.get().load(socialLiker.imageUrl).into(likerViewHolder.ivLiker2);
					} else {
						likerViewHolder.ivLiker2.setImageResource(R.drawable.ic_action_account);
					}
				} else if (i == 2) {
					likerViewHolder.ivLiker3.setVisibility(View.VISIBLE);
					if (socialLiker.imageUrl != null && !socialLiker.imageUrl.isEmpty()) {
						Picasso.get().load(socialLiker.imageUrl).into(likerViewHolder.ivLiker3);
					} else {
						likerViewHolder.ivLiker3.setImageResource(R.drawable.ic_action_account);
					}
				} else if (i == 3) {
					likerViewHolder.ivLiker4.setVisibility(View.VISIBLE);
					if (socialLiker.imageUrl != null && !socialLiker.imageUrl.isEmpty()) {
						Picasso.get().load(socialLiker.imageUrl).into(likerViewHolder.ivLiker4);
					} else {
						likerViewHolder.ivLiker4.setImageResource(R.drawable.ic_action_account);
					}
				} else if (i == 4) {
					likerViewHolder.ivLiker5.setVisibility(View.VISIBLE);
					if (socialLiker.imageUrl != null && !socialLiker.imageUrl.isEmpty()) {
						Picasso.get().load(socialLiker.imageUrl).into(likerViewHolder.ivLiker5);
					} else {
						likerViewHolder.ivLiker5.setImageResource(R.drawable.ic_action_account);
					}
				}
			}
		}
	}

	@Override
	public int getItemCount() {
		// Footer and show-workout rows are items in the list, so the count is the list size with
		// nothing added.
		return commentItemList.size();
	}

	/**
	 * Holds the blank separator; it has no child views, and onBindViewHolder has no branch for it.
	 */
	public class FooterViewHolder extends RecyclerView.ViewHolder {
		public FooterViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Its fields are filled once in the constructor and reused on each bind of a workout row.
	 */
	public class CompletedWorkoutViewHolder extends RecyclerView.ViewHolder {
		public ImageView ivProfile;
		public ImageView ivWorkoutImage;
		public TextView tvTitle;
		public TextView tvDate;
		public TextView tvDistance;
		public TextView tvTime;
		public TextView tvUserName;
		public TextView tvNotes;
		public TextView tvDistanceUnits;
		public TextView tvTimeUnits;

		public CompletedWorkoutViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
		}

		/**
		 * Each id must exist in the workout layout; findViewById returns null for a missing id,
		 * and binding would then throw on that field.
		 */
		private void bindViews(View view) {
			ivProfile = view.findViewById(R.id.profileImage);
			tvTitle = view.findViewById(R.id.tvTitle);
			tvDate = view.findViewById(R.id.tvDate);
			tvDistance = view.findViewById(R.id.tvDistance);
			tvDistanceUnits = view.findViewById(R.id.tvDistanceUnits);
			tvTime = view.findViewById(R.id.tvTime);
			tvTimeUnits = view.findViewById(R.id.tvTimeUnits);
			ivWorkoutImage = view.findViewById(R.id.ivWorkoutImage);
			tvNotes = view.findViewById(R.id.tvNotes);
			tvUserName = view.findViewById(R.id.tvUserName);
		}
	}

	/**
	 * Uses the same look-up-once pattern for the comment layout.
	 */
	public class CommentViewHolder extends RecyclerView.ViewHolder {
		ImageView ivProfile;
		TextView tvCommentInfo;
		TextView tvText;
		TextView tvDisplayName;

		public CommentViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
		}

		private void bindViews(View view) {
			tvText = view.findViewById(R.id.tvText);
			tvCommentInfo = view.findViewById(R.id.tvCommentInfo);
			tvDisplayName = view.findViewById(R.id.tvDisplayName);
			ivProfile = view.findViewById(R.id.profileImage);
		}
	}

	/**
	 * Its views are looked up once in the race layout; tvTitle and tvEvent receive the same event
	 * text.
	 */
	public class RaceViewHolder extends RecyclerView.ViewHolder {
		ImageView ivProfile;
		TextView tvTitle;
		TextView tvEvent;
		TextView tvMeet;
		TextView tvTeam;
		TextView tvRaceTime;
		TextView tvUserName;
		TextView tvDate;

		public RaceViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
		}

		private void bindViews(View view) {
			tvTitle = view.findViewById(R.id.tvTitle);
			tvEvent = view.findViewById(R.id.tvEvent);
			tvMeet = view.findViewById(R.id.tvMeet);
			tvTeam = view.findViewById(R.id.tvTeam);
			tvDate = view.findViewById(R.id.tvDate);
			tvRaceTime = view.findViewById(R.id.tvRaceTime);
			tvUserName = view.findViewById(R.id.tvUserName);
			ivProfile = view.findViewById(R.id.profileImage);
		}
	}

	/**
	 * Holds five fixed avatar slots; the bind loop maps list indexes 0 to 4 onto ivLiker1 through
	 * ivLiker5.
	 */
	public class LikerViewHolder extends RecyclerView.ViewHolder {
		ImageView ivLiker1;
		ImageView ivLiker2;
		ImageView ivLiker3;
		ImageView ivLiker4;
		ImageView ivLiker5;
		ImageView ivThumb;
		ImageView ivArrow;
		TextView tvNumLikes;

		public LikerViewHolder(View itemView) {
			super(itemView);
			bindViews(itemView);
		}

		private void bindViews(View view) {
			ivLiker1 = view.findViewById(R.id.likerImage1);
			ivLiker2 = view.findViewById(R.id.likerImage2);
			ivLiker3 = view.findViewById(R.id.likerImage3);
			ivLiker4 = view.findViewById(R.id.likerImage4);
			ivLiker5 = view.findViewById(R.id.likerImage5);
			ivThumb = view.findViewById(R.id.ivThumb);
			tvNumLikes = view.findViewById(R.id.tvNumLikes);
			ivArrow = view.findViewById(R.id.ivArrow);
		}
	}

	/**
	 * Needs no child views; its whole itemView is the click target set in onBindViewHolder.
	 */
	public class ShowWorkoutViewHolder extends RecyclerView.ViewHolder {
		public ShowWorkoutViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Receives row taps: onLikeClick comes from the thumb, onNavigateToLikeClick from the likers
	 * row only when it has at least one liker, and onShowWorkoutClick from the show-workout row.
	 */
	public interface Listener {
		void onShowWorkoutClick();
		void onNavigateToLikeClick(List<SocialLiker> socialLikerList);
		void onLikeClick();
	}
}
