/*
 * Maps SetGroup entities to the SetGroup table with a title, a repeat count, an index and a nested
 * list of sets handled by SetSchema. getFieldObject supplies each column value, taking the
 * setGroupId key from the group's id. createItem rebuilds a group through its setters from a map
 * of column to value.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Set;
import com.aldatra.data.entity.SetGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetGroupSchema extends DatabaseSchemaObject<SetGroup, Void> {

	private static final String TITLE = "title";
	private static final String REPS = "reps";
	private static final String SETS = "sets";
	/**
	 * This is stored as setGroupIndex, a different column name from SetSchema's setIndex.
	 */
	private static final String INDEX = "setGroupIndex";
	private static final String SET_GROUP_ID = "setGroupId";

	@Override
	protected String getDatabaseName() {
		return "SetGroup";
	}

	@Override
	public String getPrimaryKeyColumn() {
		return SET_GROUP_ID;
	}

	@Override
	public List<Data> getDataColumns() {
		List<Data> columns = new ArrayList<>();
		columns.add(new Data(TITLE, Data.DataType.STRING, null));
		columns.add(new Data(REPS, Data.DataType.INTEGER, null));
		columns.add(new Data(SETS, Data.DataType.LIST_DATABASE_OBJECT, new SetSchema()));
		columns.add(new Data(INDEX, Data.DataType.INTEGER, null));
		return columns;
	}

	@Override
	protected Object getFieldObject(Data data, SetGroup type) {
		if (SET_GROUP_ID.equals(data.name)) {
			return getUniqueId(type);
		} else if (TITLE.equals(data.name)) {
			return type.getTitle();
		} else if (REPS.equals(data.name)) {
			return type.getReps();
		} else if (SETS.equals(data.name)) {
			return type.getSets();
		} else if (INDEX.equals(data.name)) {
			return type.getIndex();
		}
		return null;
	}

	@Override
	protected SetGroup createItem(Map<Data, Object> tempData) {
		// Absent columns default to an empty title, one rep, an empty set list and index 0. The
		// key column has no branch and is not passed to the new group.
		String title = "";
		int reps = 1;
		List<Set> sets = new ArrayList<>();
		int index = 0;

		for (Map.Entry<Data, Object> entry : tempData.entrySet()) {
			Data data = entry.getKey();
			Object o = entry.getValue();
			if (TITLE.equals(data.name)) {
				title = (String) o;
			} else if (REPS.equals(data.name)) {
				reps = (int) o;
			} else if (SETS.equals(data.name)) {
				// This cast is unchecked: only List is verified at runtime, not that its elements
				// are Set.
				sets = (List<Set>) o;
			} else if (INDEX.equals(data.name)) {
				index = (int) o;
			}
		}

		SetGroup setGroup = new SetGroup();
		setGroup.setTitle(title);
		setGroup.setReps(reps);
		setGroup.setSets(sets);
		setGroup.setIndex(index);
		return setGroup;
	}

	@Override
	protected String getUniqueId(SetGroup type) {
		return type.getId();
	}
}
