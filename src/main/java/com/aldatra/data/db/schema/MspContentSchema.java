/*
 * Maps MspContent entities to a table named Content, with five string columns plus an id key
 * column, and rebuilds entities from stored values. getDataColumns lists the stored columns.
 * getFieldObject returns the value for a given column name and entity, and createItem reads a map
 * of column to value back into a new entity. The key is derived from the entity's content by
 * getUniqueId.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.MspContent;
import com.aldatra.data.repository.content.MspContentQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MspContentSchema extends DatabaseSchemaObject<MspContent, MspContentQuery> {

	private static final String TITLE = "title";
	private static final String DESCRIPTION = "description";
	private static final String URL = "url";
	private static final String VIDEO_URL = "videoUrl";
	private static final String IMAGE_URL = "imageUrl";
	private static final String ID = "id";

	@Override
	protected String getDatabaseName() {
		return "Content";
	}

	@Override
	public String getPrimaryKeyColumn() {
		return ID;
	}

	@Override
	public List<Data> getDataColumns() {
		List<Data> columns = new ArrayList<>();
		columns.add(new Data(TITLE, Data.DataType.STRING, null));
		columns.add(new Data(DESCRIPTION, Data.DataType.STRING, null));
		columns.add(new Data(URL, Data.DataType.STRING, null));
		columns.add(new Data(VIDEO_URL, Data.DataType.STRING, null));
		columns.add(new Data(IMAGE_URL, Data.DataType.STRING, null));
		return columns;
	}

	@Override
	protected Object getFieldObject(Data data, MspContent type) {
		// The id column is not in getDataColumns, so its value comes from getUniqueId here; any
		// unknown column name falls through to null.
		if (ID.equals(data.name)) {
			return getUniqueId(type);
		} else if (TITLE.equals(data.name)) {
			return type.getTitle();
		} else if (DESCRIPTION.equals(data.name)) {
			return type.getDescription();
		} else if (URL.equals(data.name)) {
			return type.getUrl();
		} else if (VIDEO_URL.equals(data.name)) {
			return type.getVideoUrl();
		} else if (IMAGE_URL.equals(data.name)) {
			return type.getImageUrl();
		}
		return null;
	}

	@Override
	protected MspContent createItem(Map<Data, Object> tempData) {
		// A column missing from the map leaves its field as the empty string. The id column has no
		// branch, so the entity is built from the five content fields only.
		String title = "";
		String description = "";
		String url = "";
		String videoUrl = "";
		String imageUrl = "";

		for (Map.Entry<Data, Object> entry : tempData.entrySet()) {
			Data data = entry.getKey();
			Object o = entry.getValue();
			if (TITLE.equals(data.name)) {
				title = (String) o;
			} else if (DESCRIPTION.equals(data.name)) {
				description = (String) o;
			} else if (URL.equals(data.name)) {
				url = (String) o;
			} else if (VIDEO_URL.equals(data.name)) {
				videoUrl = (String) o;
			} else if (IMAGE_URL.equals(data.name)) {
				imageUrl = (String) o;
			}
		}

		return new MspContent(title, description, url, videoUrl, imageUrl);
	}

	@Override
	protected String getUniqueId(MspContent type) {
		// The key prefers url, then videoUrl, then title. With url null and videoUrl "v", the key
		// is "v"; with both null it is the title, which may itself be null.
		if (type.getUrl() != null) {
			return type.getUrl();
		} else if (type.getVideoUrl() != null) {
			return type.getVideoUrl();
		} else {
			return type.getTitle();
		}
	}
}
