/*
 * Maps a TrainingPlanWeek to database columns and back: getDataColumns declares the stored
 * columns, getFieldObject reads one column's value from a week, and createItem rebuilds a week
 * from a column-to-value map. The objectId column is named by getPrimaryKeyColumn rather than
 * listed with the data columns, yet both conversion methods handle it.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.TrainingPlanWeek;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TPWeekSchema extends DatabaseSchemaObject<TrainingPlanWeek, Void>
{
	private static final String ID = "objectId";
	private static final String INDEX = "weekIndex";
	private static final String ENTRY_LIST = "entries";

	@Override
	public List<Data> getDataColumns() {
		List<Data> dataList = new ArrayList<>();
		dataList.add(new Data(INDEX, Data.DataType.INTEGER, null));
		// The entry list is declared with a TPEntrySchema, so each entry is described by that
		// nested schema rather than stored as a plain value.
		dataList.add(new Data(ENTRY_LIST, Data.DataType.LIST_DATABASE_OBJECT, new TPEntrySchema()));
		return dataList;
	}

	@Override
	protected Object getFieldObject(Data field, TrainingPlanWeek source) {
		if(ID.equals(field.name)) {
			return getUniqueId(source);
		} else if(INDEX.equals(field.name)) {
			return source.getIndex();
		} else if(ENTRY_LIST.equals(field.name)) {
			return source.getEntryList();
		}

		return null;
	}

	@Override
	protected TrainingPlanWeek createItem(Map<Data, Object> fields) {
		// Defaults used when a column is missing from the map: an empty id, week index 0 and an
		// empty entry list.
		String id = "";
		int index = 0;
		List entryList = new ArrayList<>();
		for(Map.Entry<Data, Object> mapEntry : fields.entrySet()) {
			Data field = mapEntry.getKey();
			Object object = mapEntry.getValue();

			if(ID.equals(field.name)) {
				id = (String)object;
			} else if(INDEX.equals(field.name)) {
				index = (Integer)object;
			} else if(ENTRY_LIST.equals(field.name)) {
				entryList = (List)object;
			}
		}
		return new TrainingPlanWeek(id, entryList, index);
	}

	@Override
	protected String getUniqueId(TrainingPlanWeek object) {
		return object.getObjectId();
	}

	@Override
	protected String getDatabaseName() {
		return "TrainingPlanWeek";
	}

	@Override
	public String getPrimaryKeyColumn() {
		return ID;
	}
}
