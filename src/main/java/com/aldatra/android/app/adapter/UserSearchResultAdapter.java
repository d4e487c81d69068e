/*
 * Lists user search results, each row showing a profile picture, one or two name lines and a
 * follow button. onBindViewHolder fills a row from the UserSearchResult at that position. The
 * Facebook name appears only when present, the main name is built from first and last name or
 * falls back to displayName, and the picture falls back to a built-in drawable. Each bind creates
 * a new FollowButtonModel for the row. A row click copies the result with that model's current
 * follow state and passes it, together with the profile image view, to the Listener.
 */
package com.aldatra.android.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldatra.android.app.R;
import com.aldatra.android.app.factory.PresenterFactory;
import com.aldatra.android.app.view.FollowButton;
import com.aldatra.android.app.view.viewModel.FollowButtonModel;
import com.aldatra.data.entity.UserSearchResult;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class UserSearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned copy of the results; setUserSearchResultList clears and refills it without
     * sending a change notification.
     */
    private final List<UserSearchResult> userSearchResultList = new ArrayList<>();
    private Listener listener;

    public void setUserSearchResultList(List<UserSearchResult> userSearchResultList) {
        this.userSearchResultList.clear();
        this.userSearchResultList.addAll(userSearchResultList);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.view_user_search_result, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserSearchResult searchResult = userSearchResultList.get(position);
        final UserViewHolder userViewHolder = (UserViewHolder) holder;


        // update fb name
        boolean facebookExists = searchResult.facebookName != null && !searchResult.facebookName.isEmpty();
        // An empty string counts as absent, the same as null; GONE also removes the line from the
        // row's layout.
        if (facebookExists) {
            userViewHolder.tvFacebookName.setVisibility(View.VISIBLE);
            userViewHolder.tvFacebookName.setText(searchResult.facebookName);
        } else {
            userViewHolder.tvFacebookName.setVisibility(View.GONE);
        }
        // update name field
        String name = searchResult.displayName;
        // Both flags are true only when the field is non-null and non-empty.
        boolean nameHidden = (searchResult.firstName != null && !searchResult.firstName.isEmpty());
        boolean lastNameHidden = (searchResult.lastName != null && !searchResult.lastName.isEmpty());
        // Example: firstName "F" and lastName "L" give "F L"; firstName "F" with an empty lastName
        // gives "F"; an empty firstName keeps displayName even when lastName is set.
        if (nameHidden) { // if hidden we must find constructed name
            name = searchResult.firstName;
            if (lastNameHidden) {
                name += " " + searchResult.lastName;
            }
        }
        if (name != null && !name.isEmpty()) {
            userViewHolder.tvName.setVisibility(View.VISIBLE);
            // Example: with a Facebook name present and name "F L", the two lines read the
            // Facebook name and "(F L)".
            if (facebookExists) { // if facebook exists must have brackets
                name = "(" + name + ")";
            }
            userViewHolder.tvName.setText(name);
        } else {
            userViewHolder.tvName.setVisibility(View.GONE);
        }

        // update profile pic
        if (searchResult.profileImageUrl == null || searchResult.profileImageUrl.isEmpty()) {
            // Setting the placeholder explicitly also replaces any picture left over from a
            // recycled row.
            userViewHolder.profileImage.setImageResource(R.drawable.ic_action_account);
        } else {
            Picasso.get().load(searchResult.profileImageUrl).into(userViewHolder.profileImage);
        }

        // A new model is built on every bind from the result's id and its stored followed flag,
        // and the row's click handler keeps a reference to it.
        final FollowButtonModel followButtonModel = new FollowButtonModel(
                PresenterFactory.getSocialApi(),
                PresenterFactory.getUserApi(),
                searchResult.userInfoId,
                searchResult.followed);
        userViewHolder.followButton.setModel(followButtonModel);

        // The transition name depends on the position, so it differs between rows; for example,
        // position 3 gives "user_trans3".
        String transitionName = "user_trans" + position;
        userViewHolder.profileImage.setTransitionName(transitionName);

        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the listener at click time, so a listener set after binding still receives
                // clicks.
                if (listener == null) {
                    return;
                }
                // Uses the holder's current adapter position rather than the bound one because
                // rows can shift after binding; NO_POSITION means the holder no longer has a valid
                // place in the list.
                int adapterPosition = userViewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                UserSearchResult result = userSearchResultList.get(adapterPosition);
                // The copy takes its followed value from this row's button model rather than from
                // the stored result, so the receiver sees the state the button currently holds.
                UserSearchResult runInfo = new UserSearchResult(
                        result.displayName,
                        result.firstName,
                        result.lastName,
                        result.profileImageUrl,
                        result.userInfoId,
                        result.facebookName,
                        followButtonModel.getFollowedState().currentState()
                );
                listener.onUserClick(runInfo, userViewHolder.profileImage);
            }
        });

    }

    @Override
    public int getItemCount() {
        return userSearchResultList.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        TextView tvName;
        TextView tvFacebookName;
        FollowButton followButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            tvName = itemView.findViewById(R.id.tvName);
            tvFacebookName = itemView.findViewById(R.id.tvFacebookName);
            profileImage = itemView.findViewById(R.id.profileImage);
            followButton = itemView.findViewById(R.id.followButton);
        }
    }

    public interface Listener {
        void onUserClick(UserSearchResult result, View view);
    }
}
