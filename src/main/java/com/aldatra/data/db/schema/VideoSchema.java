/*
 * Maps Video entities to and from column-value data for the DatabaseSchemaObject base type.
 * getDataColumns declares the typed columns, and getFieldObject turns one column of a Video into a
 * storable value. createItem rebuilds a Video from a map of column descriptors to values, matching
 * each entry by its column name. The url is both the primary key column and the unique id, so two
 * videos with the same url share one key. Booleans are stored as the integers 1 or 0, and tags are
 * stored as a string list.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Video;
import com.aldatra.data.repository.video.VideoQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoSchema extends DatabaseSchemaObject<Video, VideoQuery> {

    /**
     * Writing and reading use the same column names, and createItem ignores any entry whose name
     * matches none of them, so renaming a constant leaves data stored under the old name unread.
     */
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String URL = "url";
    private static final String DISPLAY_ORDER = "displayOrder";
    private static final String IMAGE_URL = "imageUrl";
    private static final String PREMIUM = "premium";
    private static final String DURATION = "duration";
    private static final String TAGS = "tags";
    private static final String ACTIVITY_FOCUS = "activityFocus";


    @Override
    public List<Data> getDataColumns() {
        // URL is not added here; getPrimaryKeyColumn returns it instead. Each Data holds a name, a
        // storage type and a nested schema, which is null for these flat columns.
        List<Data> fields = new ArrayList<>();
        fields.add(new Data(TITLE, Data.DataType.STRING, null));
        fields.add(new Data(DESCRIPTION, Data.DataType.STRING, null));
        fields.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
        fields.add(new Data(PREMIUM, Data.DataType.INTEGER, null));
        fields.add(new Data(TAGS, Data.DataType.LIST_STRING, null));
        fields.add(new Data(DURATION, Data.DataType.INTEGER, null));
        fields.add(new Data(DISPLAY_ORDER, Data.DataType.INTEGER, null));
        fields.add(new Data(ACTIVITY_FOCUS, Data.DataType.STRING, null));
        return fields;
    }

    @Override
    protected Object getFieldObject(Data field, Video object) {
        if (TITLE.equals(field.name)) {
            return object.getTitle();
        } else if (DESCRIPTION.equals(field.name)) {
            return object.getDescription();
        } else if (URL.equals(field.name)) {
            return object.getUrl();
        } else if (IMAGE_URL.equals(field.name)) {
            return object.getImageUrl();
        } else if (PREMIUM.equals(field.name)) {
            // Stores premium as 1 for true and 0 for false to fit the INTEGER column, and
            // createItem reads it back as true only when the value is 1.
            return object.isPremium() ? 1: 0;
        } else if (TAGS.equals(field.name)) {
            return object.getTagList();
        } else if (DURATION.equals(field.name)) {
            return object.getDurationSeconds();
        } else if (DISPLAY_ORDER.equals(field.name)) {
            return object.getDisplayOrder();
        } else if (ACTIVITY_FOCUS.equals(field.name)) {
            return object.getActivityFocus();
        }
        // Column names not matched above yield null.
        return null;
    }

    @Override
    protected Video createItem(Map<Data, Object> data) {
        // These defaults apply to any column missing from the map: empty strings, false, zero, an
        // empty tag list, and "swim" for activityFocus.
        String title = "", description = "", url = "", imageUrl = "";
        boolean premium = false;
        String activityFocus = "swim";
        int duration = 0, displayOrder = 0;
        List<String> tagList = new ArrayList<>();

        for (Map.Entry<Data, Object> entry : data.entrySet()) {
            Data field = entry.getKey();
            Object obj = entry.getValue();

            if (URL.equals(field.name)) {
                url = (String) obj;
            } else if (IMAGE_URL.equals(field.name)) {
                imageUrl = (String) obj;
            } else if (TITLE.equals(field.name)) {
                title = (String) obj;
            } else if (DESCRIPTION.equals(field.name)) {
                description = (String) obj;
            } else if (PREMIUM.equals(field.name)) {
                // The int casts unbox Integer values, so a null or non-Integer value throws at run
                // time. Any integer other than 1, such as 2, gives premium false.
                premium = ((int) obj) == 1;
            } else if (DURATION.equals(field.name)) {
                duration = (int) obj;
            } else if (DISPLAY_ORDER.equals(field.name)) {
                displayOrder = (int) obj;
            } else if (TAGS.equals(field.name)) {
                tagList = (List<String>) obj;
            } else if (ACTIVITY_FOCUS.equals(field.name)) {
                activityFocus = (String) obj;
            }
        }
        // The arguments follow the Video constructor order: url, imageUrl, title, description,
        // premium, tags, duration in seconds, displayOrder and activityFocus.
        return new Video(url, imageUrl, title, description, premium, tagList, duration, displayOrder, activityFocus);
    }

    @Override
    protected String getUniqueId(Video item) {
        // The url serves as the unique id, matching the URL primary key column.
        return item.getUrl();
    }

    @Override
    protected String getDatabaseName() {
        return "Video";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return URL;
    }
}
