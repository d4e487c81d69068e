/*
 * Maps Achievement objects to and from column values, including two lists of conditions that are
 * each described by their own AchievementConditionSchema. getDataColumns lists the nine value
 * columns. When writing, getFieldObject supplies a value for each column name. When reading,
 * createItem folds a column-to-value map back into an Achievement. The key column achievementId
 * comes from the entity's id field through getUniqueId and is named by getPrimaryKeyColumn, and
 * createItem reads it back into the new object.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Achievement;
import com.aldatra.data.entity.AchievementCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AchievementSchema extends DatabaseSchemaObject<Achievement, Void> {
    private static final String ID = "achievementId";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String CONDITIONS = "conditions";
    private static final String REMAINING_CONDITIONS = "remainingConditions";
    private static final String ICON_URL = "iconUrl";
    private static final String LOCKED_URL = "lockedUrl";
    private static final String UNLOCKED_URL = "unlockedUrl";
    private static final String IS_UNLOCKED = "isUnlocked";
    private static final String UNLOCKED_ACHIEVEMENT_ID = "unlockedAchievementId";

    @Override
    public List<Data> getDataColumns() {
        final List<Data> dataList = new ArrayList<>();

        dataList.add(new Data(NAME, Data.DataType.STRING, null));
        dataList.add(new Data(DESCRIPTION, Data.DataType.STRING, null));
        // Both list columns use LIST_DATABASE_OBJECT with a nested AchievementConditionSchema, so
        // their elements follow that schema's column mapping; each column gets its own schema
        // instance.
        dataList.add(new Data(CONDITIONS, Data.DataType.LIST_DATABASE_OBJECT, new AchievementConditionSchema()));
        dataList.add(new Data(REMAINING_CONDITIONS, Data.DataType.LIST_DATABASE_OBJECT, new AchievementConditionSchema()));
        dataList.add(new Data(ICON_URL, Data.DataType.STRING, null));
        dataList.add(new Data(LOCKED_URL, Data.DataType.STRING, null));
        dataList.add(new Data(UNLOCKED_URL, Data.DataType.STRING, null));
        // The unlock flag is kept in an INTEGER column as 1 or 0, because no column type here is
        // boolean.
        dataList.add(new Data(IS_UNLOCKED, Data.DataType.INTEGER, null));
        dataList.add(new Data(UNLOCKED_ACHIEVEMENT_ID, Data.DataType.STRING, null));

        return dataList;
    }

    @Override
    protected Object getFieldObject(Data data, Achievement item) {
        if (ID.equals(data.name)) {
            return getUniqueId(item);
        }
        if (NAME.equals(data.name)) {
            return item.name;
        }
        if (DESCRIPTION.equals(data.name)) {
            return item.description;
        }
        if (CONDITIONS.equals(data.name)) {
            return item.conditions;
        }
        if (REMAINING_CONDITIONS.equals(data.name)) {
            return item.remainingConditions;
        }
        if (ICON_URL.equals(data.name)) {
            return item.iconUrl;
        }
        if (LOCKED_URL.equals(data.name)) {
            return item.lockedUrl;
        }
        if (UNLOCKED_URL.equals(data.name)) {
            return item.unlockedUrl;
        }
        if (IS_UNLOCKED.equals(data.name)) {
            // Writes true as 1 and false as 0, matching the == 1 test in createItem.
            return item.isUnlocked ? 1 : 0;
        }
        if (UNLOCKED_ACHIEVEMENT_ID.equals(data.name)) {
            return item.unlockedAchievementId;
        }

        return null;
    }

    @Override
    protected Achievement createItem(final Map<Data, Object> values) {
        String id = "";
        String name = "";
        String description = "";
        // Missing columns keep these defaults, so a map without condition entries yields two
        // empty, mutable lists rather than null.
        List<AchievementCondition> conditions = new ArrayList<>();
        List<AchievementCondition> remainingConditions = new ArrayList<>();
        String icon = "";
        String lockedUrl = "";
        String unlockedUrl = "";
        boolean isUnlocked = false;
        String unlockedAchievementId = "";

        for (Map.Entry<Data, Object> entry: values.entrySet()) {
            final Data data = entry.getKey();
            final Object value = entry.getValue();
            if (ID.equals(data.name)) {
                id = (String) value;
            }
            else if (NAME.equals(data.name)) {
                name = (String) value;
            }
            else if (DESCRIPTION.equals(data.name)) {
                description = (String) value;
            }
            else if (CONDITIONS.equals(data.name)) {
                // This is an unchecked cast: the map must hold a List for this column, and its
                // elements are not checked here, so a wrong element type fails only when an
                // element is used later.
                conditions = (List<AchievementCondition>) value;
            }
            else if (REMAINING_CONDITIONS.equals(data.name)) {
                remainingConditions = (List<AchievementCondition>) value;
            }
            else if (ICON_URL.equals(data.name)) {
                icon = (String) value;
            }
            else if (LOCKED_URL.equals(data.name)) {
                lockedUrl = (String) value;
            }
            else if (UNLOCKED_URL.equals(data.name)) {
                unlockedUrl = (String) value;
            }
            else if (IS_UNLOCKED.equals(data.name)) {
                // Only 1 reads as unlocked, and 0 or any other number gives false; a null or
                // non-Integer value throws at the cast.
                isUnlocked = (int) value == 1;
            }
            else if (UNLOCKED_ACHIEVEMENT_ID.equals(data.name)) {
                unlockedAchievementId = (String) value;
            }
        }

        return new Achievement(id, name, description, conditions, remainingConditions, icon, lockedUrl, unlockedUrl, isUnlocked, unlockedAchievementId);
    }

    @Override
    protected String getUniqueId(final Achievement object) {
        return object.id;
    }

    @Override
    protected String getDatabaseName() {
        return "Achievement";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return ID;
    }
}
