/*
 * Rebuilds a SetGroup from a cloud map. Title, reps and the list of set maps are read through
 * MapUtils with the fallbacks "", 1 and an empty list, and each set map goes through
 * SetCloudTransformer. The group index comes from the constructor rather than the map, so one
 * instance stamps the same index on every group it builds.
 */
package com.aldatra.data.entity.set_group;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;
import com.aldatra.data.entity.set.SetCloudTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetGroupCloudTransformer extends Transformer<Map<String, Object>, SetGroup> {

    private final SetCloudTransformer setCloudTransformer = new SetCloudTransformer();

    private final int index;

    public SetGroupCloudTransformer(int index) {
        this.index = index;
    }

    @Override
    public SetGroup transformFrom(Map<String, Object> values) {
        final String title = MapUtils.safeGet(values, "title", "");
        final Number reps = MapUtils.safeGetNumber(values, "reps", 1);
        final List<Map> cloudSets = MapUtils.safeGet(values, "sets", new ArrayList<Map>());
        Set set;
        // Counts only sets that converted, so set indices stay contiguous. For example, if the
        // second of three maps yields null, the other two get 0 and 1.
        int i = 0;
        final List<Set> sets = new ArrayList<>();

        for (Map cloudSet : cloudSets) {
            set = setCloudTransformer.transformFrom(cloudSet);
            if (set != null) {
                set.setIndex(i);
                sets.add(set);
                i++;
            }
        }

        SetGroup setGroup = new SetGroup();
        setGroup.setTitle(title);
        setGroup.setReps(reps.intValue());
        setGroup.setIndex(index);
        setGroup.setSets(sets);

        return setGroup;
    }
}
