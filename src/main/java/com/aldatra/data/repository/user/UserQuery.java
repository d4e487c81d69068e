/*
 * Carries the inputs for one user request: e-mail sign-in or sign-up credentials, a Facebook
 * token, a Twitter context, Google auth data, a session token, or a set of profile fields to
 * update. UpdateBuilder gathers the update values. The constructor copies the builder's field map
 * and its separately held bio, names and trial start into final fields, or sets all five to null
 * when no builder is given. UserRepository picks its path from the first of these fields that is
 * non-null, checked in a fixed order, so a query with several set takes only one path.
 */
package com.aldatra.data.repository.user;

import android.content.Context;

import com.facebook.AccessToken;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.Level;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolUnit;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserQuery {

    public final EmailCredentials emailSignIn;
    public final EmailCredentials emailSignUp;
    public final AccessToken facebookAccessToken;
    public final Context twitterContext;
    public final GoogleAuthData googleAuthData;
    public final String sessionToken;
    public final String bioToUpdate;
    public final String firstName;
    public final String lastName;
    public final Date wodTrialStart;
    /**
     * Non-null whenever a builder was passed, even one with no setter calls, and that alone makes
     * UserRepository treat the query as an update.
     */
    public final Map<String, Object> fieldsToUpdate;

    public UserQuery(EmailCredentials emailAndPw, EmailCredentials emailAndPwSignUp,
                     AccessToken facebookAccessToken, UpdateBuilder builder,
                     Context twitterContext, GoogleAuthData googleAuthData,
                     String sessionToken) {
        this.emailSignIn = emailAndPw;
        this.emailSignUp = emailAndPwSignUp;
        this.facebookAccessToken = facebookAccessToken;
        if(null != builder) {
            // build() returns the builder's own map, not a copy, so later setter calls on the same
            // builder also change this query's map.
            this.fieldsToUpdate = builder.build();
            this.bioToUpdate = builder.bioToUpdate;
            this.firstName = builder.firstName;
            this.lastName = builder.lastName;
            this.wodTrialStart = builder.wodTrialStart;
        } else {
            this.fieldsToUpdate = null;
            this.bioToUpdate = null;
            this.firstName = null;
            this.lastName = null;
            this.wodTrialStart = null;
        }
        this.twitterContext = twitterContext;
        this.sessionToken = sessionToken;
        this.googleAuthData = googleAuthData;
    }

    /**
     * Setters chain by returning this. Most of them write into the field map under the key names
     * sent to the server. bio, firstName, lastName and wodTrialStart are kept in their own fields
     * instead and never enter the map.
     */
    public static class UpdateBuilder {

        private Map<String, Object> fieldsToUpdate = new HashMap();
        private String bioToUpdate = null;
        private String firstName = null;
        private String lastName = null;
        private Date wodTrialStart = null;

        /**
         * Private, yet still readable by the enclosing UserQuery constructor, since an outer class
         * can reach a nested class's private members.
         */
        private Map<String, Object> build() {
            return this.fieldsToUpdate;
        }

        public UpdateBuilder version(int version) {
            this.fieldsToUpdate.put("version", version);
            return this;
        }

        public UpdateBuilder bio(String bio) {
            this.bioToUpdate = bio;
            return this;
        }
        public UpdateBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }
        public UpdateBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public UpdateBuilder dob(Date dob) {
            this.fieldsToUpdate.put("dob", dob);
            return this;
        }

        public UpdateBuilder email(String email) {
            this.fieldsToUpdate.put("email", email);
            return this;
        }

        public UpdateBuilder wodTrialStart(Date date) {
            this.wodTrialStart = date;
            return this;
        }

        public UpdateBuilder displayName(String displayName) {
            this.fieldsToUpdate.put("displayName", displayName);
            return this;
        }

        /**
         * Any gender other than MALE or FEMALE is stored as "Other". A null gender throws
         * NullPointerException at the switch.
         */
        public UpdateBuilder sex(Gender gender) {
            String sexStr = "Other";
            switch(gender) {
                case MALE:
                    sexStr = "Male";
                    break;
                case FEMALE:
                    sexStr = "Female";
                    break;
            }
            this.fieldsToUpdate.put("sex", sexStr);
            return this;
        }

        /**
         * Stores the enum's ordinal, so the number sent depends on the declaration order of
         * Level's constants, and reordering them changes the stored values.
         */
        public UpdateBuilder skillLevel(Level level) {
            this.fieldsToUpdate.put("skillLevel", level.ordinal());
            return this;
        }

        /**
         * Same ordinal encoding as skillLevel, tied to the order of PoolCourse's constants.
         */
        public UpdateBuilder poolCourse(PoolCourse course) {
            this.fieldsToUpdate.put("poolCourse", course.ordinal());
            return this;
        }

        public UpdateBuilder userName(String userName) {
            this.fieldsToUpdate.put("username", userName);
            return this;
        }

        /**
         * Same ordinal encoding, tied to the order of PoolUnit's constants.
         */
        public UpdateBuilder customPoolUnits(PoolUnit unit) {
            this.fieldsToUpdate.put("customPoolUnits", unit.ordinal());
            return this;
        }

        public UpdateBuilder customPoolDistance(double distance) {
            this.fieldsToUpdate.put("customPoolDistance", distance);
            return this;
        }
    }

    /**
     * Holder for e-mail login or sign-up input. UserRepository reads only email and password from
     * it.
     */
    public static class EmailCredentials {

        public final String email, password;
        public final String firstName, lastName;
        public EmailCredentials(String email, String password, String firstName, String lastName) {
            this.email = email;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    /**
     * UserRepository sends these three values as the id_token, id and email entries of the OAuth
     * auth data.
     */
    public static class GoogleAuthData {

        public final String tokenId, id, email;
        public GoogleAuthData(String tokenId, String id, String email) {
            this.tokenId = tokenId;
            this.id = id;
            this.email = email;
        }
    }
}
