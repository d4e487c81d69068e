/*
 * Stores feed entries, each able to hold a completed workout, a race or a blog post together with
 * a date and a page number. Nested entries are delegated to their own schemas through
 * DATABASE_OBJECT columns. Reads and writes follow the same column constants as the other schemas,
 * but createItem gathers values into locals first because the entity is built through its
 * five-argument constructor, with only the item id set afterwards. buildQuery narrows a read to
 * the rows of a single page.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.db.Query;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.CompletedWorkout;
import com.aldatra.data.entity.FeedItem;
import com.aldatra.data.entity.Race;
import com.aldatra.data.repository.feed.FeedItemQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FeedItemSchema extends DatabaseSchemaObject<FeedItem, FeedItemQuery> {

    private static final String COMPLETED_WORKOUT = "completedWorkout";
    private static final String RACE = "race";
    private static final String BLOG_POST = "blogPost";
    private static final String PAGE = "page";
    private static final String DATE = "date";
    private static final String ITEM_ID = "itemId";

    @Override
    public List<Data> getDataColumns() {
        List<Data> dataColumns = new ArrayList<>();
        dataColumns.add(new Data(COMPLETED_WORKOUT, Data.DataType.DATABASE_OBJECT, new CompletedWorkoutSchema()));
        dataColumns.add(new Data(RACE, Data.DataType.DATABASE_OBJECT, new RaceSchema()));
        dataColumns.add(new Data(BLOG_POST, Data.DataType.DATABASE_OBJECT, new BlogPostSchema()));
        dataColumns.add(new Data(DATE, Data.DataType.LONG, null));
        dataColumns.add(new Data(PAGE, Data.DataType.INTEGER, null));
        return dataColumns;
    }

    @Override
    protected Query buildQuery(FeedItemQuery feedItemQuery) {
        // Selects every column of rows whose page equals the query's page, passing the number as
        // text, so page 3 becomes whereEquals("page", "3").
        return new Query.Builder(getFullTableName())
                .selectAll()
                .whereEquals(PAGE, String.valueOf(feedItemQuery.page))
                .build();
    }

    @Override
    protected String getDatabaseName() {
        return "FeedItem";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return ITEM_ID;
    }

    @Override
    protected String getUniqueId(FeedItem item) {
        return item.getItemId();
    }

    @Override
    protected Object getFieldObject(Data data, FeedItem item) {
        // The item id column is not in getDataColumns but is answered here through getUniqueId.
        if (ITEM_ID.equals(data.name)) {
            return getUniqueId(item);
        } else if (COMPLETED_WORKOUT.equals(data.name)) {
            return item.getCompletedWorkout();
        } else if (RACE.equals(data.name)) {
            return item.getRace();
        } else if (BLOG_POST.equals(data.name)) {
            return item.getBlogPost();
        } else if (DATE.equals(data.name)) {
            // A missing date is stored as null instead of calling getTime on it.
            if (item == null || item.getDate() == null) {
                return null;
            }
            // Stored as milliseconds since the epoch to fit the LONG column.
            return item.getDate().getTime();
        } else if (PAGE.equals(data.name)) {
            return item.getPage();
        }
        return null;
    }

    @Override
    protected FeedItem createItem(Map<Data, Object> mapData) {
        // Defaults that apply when a column is missing from the map: no nested entries, the
        // current time as the date, and page 0.
        CompletedWorkout completedWorkout = null;
        Race race = null;
        BlogPost blogPost = null;
        Date date = new Date();
        int page = 0;
        String itemId = "";
        for (Map.Entry<Data, Object> entry : mapData.entrySet()) {
            Data data = entry.getKey();
            Object object = entry.getValue();
            if (ITEM_ID.equals(data.name)) {
                itemId = (String) object;
            } else if (COMPLETED_WORKOUT.equals(data.name)) {
                completedWorkout = (CompletedWorkout) object;
            } else if (RACE.equals(data.name)) {
                race = (Race) object;
            } else if (BLOG_POST.equals(data.name)) {
                blogPost = (BlogPost) object;
            } else if (DATE.equals(data.name)) {
                // Converts the LONG column back to a Date; the value must be a non-null Long.
                date = new Date((Long) object);
            } else if (PAGE.equals(data.name)) {
                // Unboxing requires a non-null Integer.
                page = (Integer) object;
            }
        }
        FeedItem feedItem = new FeedItem(completedWorkout, race, blogPost, date, page);
        // The id is set after construction because the constructor takes no id.
        feedItem.setItemId(itemId);
        return feedItem;
    }
}
