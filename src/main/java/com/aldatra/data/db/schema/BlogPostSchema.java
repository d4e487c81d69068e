/*
 * Maps BlogPost objects to and from column values. getDataColumns declares the URL, title and
 * image URL columns, plus one nested SocialObjectOverview column that SocialObjectOverviewSchema
 * describes. getFieldObject reads each value through the post's getters, and createItem rebuilds a
 * post from a column-to-value map. The key column blogId comes from getId through getUniqueId, is
 * named by getPrimaryKeyColumn and is read back by createItem.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.BlogPost;
import com.aldatra.data.entity.SocialObjectOverview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BlogPostSchema extends DatabaseSchemaObject<BlogPost, Void> {
    private static final String BLOG_ID = "blogId";
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String IMAGE_URL = "imageUrl";
    private static final String SOCIAL_OBJECT_OVERVIEW = "socialObjectOverview";

    @Override
    public List<Data> getDataColumns() {
        final List<Data> dataList = new ArrayList<>();

        dataList.add(new Data(URL, Data.DataType.STRING, null));
        dataList.add(new Data(TITLE, Data.DataType.STRING, null));
        dataList.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
        // DATABASE_OBJECT with a nested schema marks a single embedded object, where the
        // achievement schema uses LIST_DATABASE_OBJECT for lists.
        dataList.add(new Data(SOCIAL_OBJECT_OVERVIEW, Data.DataType.DATABASE_OBJECT, new SocialObjectOverviewSchema()));

        return dataList;
    }

    @Override
    protected Object getFieldObject(Data data, BlogPost item) {
        if (BLOG_ID.equals(data.name)) {
            return getUniqueId(item);
        }
        if (URL.equals(data.name)) {
            return item.getUrl();
        }
        if (TITLE.equals(data.name)) {
            return item.getTitle();
        }
        if (IMAGE_URL.equals(data.name)) {
            return item.getImageUrl();
        }
        if (SOCIAL_OBJECT_OVERVIEW.equals(data.name)) {
            return item.getSocialObjectOverview();
        }

        return null;
    }

    @Override
    protected BlogPost createItem(final Map<Data, Object> values) {
        String id = "";
        String url = "";
        String title = "";
        String image = "";
        // The string fields default to empty strings, but the overview stays null when the map has
        // no entry for it, so a post read without that column carries a null overview.
        SocialObjectOverview socialObjectOverview = null;

        for (Map.Entry<Data, Object> entry: values.entrySet()) {
            final Data data = entry.getKey();
            final Object value = entry.getValue();

            if (BLOG_ID.equals(data.name)) {
                id = (String) value;
            }
            else if (URL.equals(data.name)) {
                url = (String) value;
            }
            else if (TITLE.equals(data.name)) {
                title = (String) value;
            }
            else if (IMAGE_URL.equals(data.name)) {
                image = (String) value;
            }
            else if (SOCIAL_OBJECT_OVERVIEW.equals(data.name)) {
                // The map value must already be a SocialObjectOverview object; a value of any
                // other type throws ClassCastException here.
                socialObjectOverview = (SocialObjectOverview) value;
            }
        }

        return new BlogPost(id, url, title, image, socialObjectOverview);
    }

    @Override
    protected String getUniqueId(final BlogPost object) {
        return object.getId();
    }

    @Override
    protected String getDatabaseName() {
        return "BlogPost";
    }

    @Override
    public String getPrimaryKeyColumn() {
        return BLOG_ID;
    }
}
