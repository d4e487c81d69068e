/*
 * Converts a SetGroup into a string-keyed map with the keys "title", "reps", "index" and "sets",
 * handing the group's set list to a CloudSetTransformer held in a field.
 */
package com.aldatra.data.entity.set_group;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.set.CloudSetTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSetGroupTransformer extends Transformer<SetGroup, Map<String, Object>> {

    private final CloudSetTransformer cloudSetTransformer = new CloudSetTransformer();

    @Override
    public Map<String, Object> transformFrom(SetGroup setGroup) {
        Map<String, Object> cloudSetGroup = new HashMap<>();

        cloudSetGroup.put("title", setGroup.getTitle());
        cloudSetGroup.put("reps", setGroup.getReps());
        cloudSetGroup.put("index", setGroup.getIndex());

        List<Set> sets = setGroup.getSets();
        // Starts as an empty list so that a group whose sets are null still gets a "sets" entry
        // instead of no key at all.
        List<Map<String, Object>> cloudSetList = new ArrayList<>();
        if (sets != null) {
            cloudSetList = cloudSetTransformer.transformFromList(sets, false);
        }

        cloudSetGroup.put("sets", cloudSetList);

        return cloudSetGroup;
    }
}
