/*
 * Converts a cloud map for a completed workout into a CompletedWorkout. Plain fields are filled by
 * direct casts, and nested parts go to sub-transformers: the workout to the injected
 * WorkoutCloudTransformer, and heart-rate, lap and location samples to list transformers. The user
 * goes to UserSearchResultCloudTransformer or an inline build, and the social overview to
 * SocialOverviewCloudTransformer. Optional sections are read only when their key is present. The
 * whole conversion runs inside one try block, so a cast or null failure in a required field
 * returns null rather than a partial object.
 */
package com.aldatra.data.entity.completed_workout;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.HeartRateData;
import com.aldatra.data.entity.LapSampleData;
import com.aldatra.data.entity.LocationData;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.UserSearchResult;
import com.aldatra.data.entity.Workout;
import com.aldatra.data.entity.heart_rate.HeartRateCloudTransformer;
import com.aldatra.data.entity.lap_data.LapDataCloudTransformer;
import com.aldatra.data.entity.social.SocialOverviewCloudTransformer;
import com.aldatra.data.entity.social.UserSearchResultCloudTransformer;
import com.aldatra.data.entity.workout.WorkoutCloudTransformer;
import com.parse.ParseFile;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CompletedWorkoutCloudTransformer extends Transformer<Map<String, Object>, CompletedWorkout> {

    private final HeartRateCloudTransformer heartRateCloudTransformer = new HeartRateCloudTransformer();
    private final LapDataCloudTransformer lapDataCloudTransformer = new LapDataCloudTransformer();
    private final LocationDataCloudTransformer locationDataCloudTransformer = new LocationDataCloudTransformer();
    private final UserSearchResultCloudTransformer userSearchResultCloudTransformer = new UserSearchResultCloudTransformer();
    private final SocialOverviewCloudTransformer socialOverviewCloudTransformer = new SocialOverviewCloudTransformer();

    /**
     * Injected through the constructor, unlike the other sub-transformers that are created here,
     * so the caller chooses the workout transformer instance.
     */
    private final WorkoutCloudTransformer workoutCloudTransformer;

    public CompletedWorkoutCloudTransformer(WorkoutCloudTransformer workoutCloudTransformer) {
        this.workoutCloudTransformer = workoutCloudTransformer;
    }

    @Override
    public CompletedWorkout transformFrom(Map<String, Object> obj) {
        try {
            CompletedWorkout completedWorkout = new CompletedWorkout();
            Date dateCompleted = (Date) obj.get("dateCompleted");
            // calories, totalTime and totalDistance are required. A missing key gives null, the
            // unboxing throws, and the outer catch returns null for the whole workout. Decimal
            // values are truncated, so 1234.9 becomes 1234.
            int calories = ((Number) obj.get("calories")).intValue();
            int totalTime = ((Number) obj.get("totalTime")).intValue();
            int totalDistance = ((Number) obj.get("totalDistance")).intValue();
            String comments = (String) obj.get("comments");
            String title = (String) obj.get("title");
            String objectId = (String) obj.get("objectId");

            completedWorkout.setDateCompleted(dateCompleted);
            completedWorkout.setCalories(calories);
            completedWorkout.setTotalTime(totalTime);
            completedWorkout.setTotalDistance(totalDistance);
            completedWorkout.setComments(comments);
            completedWorkout.setTitle(title);
            completedWorkout.setObjectId(objectId);

            Map<String, Object> workoutObj = (Map<String, Object>) obj.get("workout");
            // The workout is stored only when the transformer returns one; otherwise the
            // CompletedWorkout keeps its default.
            Workout workout = workoutCloudTransformer.transformFrom(workoutObj);
            if (workout != null) {
                completedWorkout.setWorkout(workout);
            }

            if (obj.containsKey("heartRateData")) {
                List<Map<String, Object>> hearRateDataList = (List<Map<String, Object>>) obj.get("heartRateData");
                // Heart-rate entries go through transformFromList with a second argument of false,
                // and the result replaces the default only when it is non-null.
                List<HeartRateData> heartRateDataList = heartRateCloudTransformer.transformFromList(hearRateDataList, false);
                if (heartRateDataList != null) {
                    completedWorkout.setHeartRateDataList(heartRateDataList);
                }
            }

            if (obj.containsKey("lapSamplesData")) {
                List<Map<String, Object>> lapSamplesData = (List<Map<String, Object>>) obj.get("lapSamplesData");
                // Lap samples follow the same pattern as heart-rate data: they are converted only
                // when the key exists and stored only when the result is non-null.
                List<LapSampleData> lapSampleDataList = lapDataCloudTransformer.transformFromList(lapSamplesData, false);
                if (lapSampleDataList != null) {
                    completedWorkout.setLapSampleDataList(lapSampleDataList);
                }
            }

            if (obj.containsKey("locationSamples")) {
                List<Map<String, Object>> locationSampleObj = (List<Map<String, Object>>) obj.get("locationSamples");
                List<LocationData> locationDataList = locationDataCloudTransformer.transformFromList(locationSampleObj, false);
                if (locationSampleObj != null) {
                    completedWorkout.setLocationDataList(locationDataList);
                }
            }

            // image holds a ParseFile rather than a map, so only its URL is kept. A missing key
            // yields null and is skipped.
            ParseFile imageFile = (ParseFile) obj.get("image");
            if (imageFile != null) {
                completedWorkout.setImageUrl(imageFile.getUrl());
            }

            // When both userObject and user are present, the user block below runs second and
            // overwrites the search result and user id set here.
            if (obj.containsKey("userObject")) {
                Map<String, Object> userObject = (Map<String, Object>) obj.get("userObject");
                UserSearchResult userSearchResult = userSearchResultCloudTransformer.transformFrom(userObject);
                if (userSearchResult != null) {
                    completedWorkout.setUserSearchResult(userSearchResult);
                    completedWorkout.setUserId(userSearchResult.userInfoId);
                }
            }

            if (obj.containsKey("user")) {
                // This inner try keeps a malformed user map from discarding the whole workout. If
                // it fails before the setters run, the user fields keep their earlier values.
                try {
                    Map<String, Object> userObject = (Map<String, Object>) obj.get("user");
                    String firstName = (String) userObject.get("firstName");
                    String lastName = (String) userObject.get("lastName");
                    String imageUrl = (String) userObject.get("imageUrl");
                    String userId = (String) userObject.get("id");
                    // Only the name, image URL and id come from the map; the remaining constructor
                    // arguments are fixed values.
                    UserSearchResult userSearchResult = new UserSearchResult("", firstName, lastName, imageUrl, userId, "", true);

                    completedWorkout.setUserSearchResult(userSearchResult);
                    completedWorkout.setUserId(userSearchResult.userInfoId);
                } catch (Exception e) {
                }
            }

            if (obj.containsKey("socialObject")) {
                Map<String, Object> socialObjectCloud = (Map<String, Object>) obj.get("socialObject");
                SocialObjectOverview socialObjectOverview = socialOverviewCloudTransformer.transformFrom(socialObjectCloud);
                if (socialObjectOverview != null) {
                    // The social overview takes the workout's object id as its database id, read
                    // back from completedWorkout because it was set earlier in this method.
                    socialObjectOverview.setDbId(completedWorkout.getObjectId());
                    completedWorkout.setSocialObjectOverview(socialObjectOverview);
                }
            }

            return completedWorkout;
        } catch (Exception e) {
        }
        // Reached only when an exception escaped the main block.
        return null;
    }
}
