/*
 * Reads a map that pairs a workout-of-the-day record with the users who completed it into a
 * WorkoutOfTheDayWrapper. The day itself goes through the injected WodCloudTransformer. The
 * completing users go through a SocialLikerCloudTransformer that this class creates for itself.
 */
package com.aldatra.data.entity.wod;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.SocialLiker;
import com.aldatra.data.entity.WorkoutOfTheDay;
import com.aldatra.data.entity.WorkoutOfTheDayWrapper;
import com.aldatra.data.entity.social_liker.SocialLikerCloudTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WodWrapperCloudTransformer extends Transformer<Map<String,Object>, WorkoutOfTheDayWrapper> {

    private final WodCloudTransformer wodCloudTransformer;
    /**
     * Made here rather than injected, so every wrapper transformer has its own liker transformer.
     */
    private final SocialLikerCloudTransformer socialLikerCloudTransformer = new SocialLikerCloudTransformer();

    public WodWrapperCloudTransformer(WodCloudTransformer wodCloudTransformer) {
        this.wodCloudTransformer = wodCloudTransformer;
    }

    @Override
    public WorkoutOfTheDayWrapper transformFrom(Map<String, Object> map) {
        Map<String,Object> preTransformWod = MapUtils.safeGet(map,"workoutOfTheDay",new HashMap<>());
        // A missing "completingUsers" key gives an empty list, so a day that nobody completed
        // still yields a wrapper.
        List<Map<String,Object>> rawCompletedUsers = MapUtils.safeGet(map,"completingUsers",new ArrayList<>());

        WorkoutOfTheDay wod = wodCloudTransformer.transformFrom(preTransformWod);
        List<SocialLiker> completedUsers = socialLikerCloudTransformer.transformFromList(rawCompletedUsers,false);

        // When the day cannot be built, the whole wrapper is null and the users converted just
        // above are thrown away.
        return (wod != null) ? new WorkoutOfTheDayWrapper(wod,completedUsers) : null;
    }
}
