/*
 * Maps SavedWorkout entities to the SavedWorkout table: the workout goes in a nested column
 * handled by WorkoutSchema, and the date added is stored as epoch milliseconds. getFieldObject
 * produces column values, including the savedWorkoutId key taken from the object id. createItem
 * rebuilds the entity from a map of column to value.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.SavedWorkout;
import com.aldatra.data.entity.Workout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SavedWorkoutSchema extends DatabaseSchemaObject<SavedWorkout, Void> {

	private static final String SAVED_WORKOUT_ID = "savedWorkoutId";
	private static final String WORKOUT = "workout";
	private static final String DATE_ADDED = "dateAdded";

	@Override
	protected String getDatabaseName() {
		return "SavedWorkout";
	}

	@Override
	public String getPrimaryKeyColumn() {
		return SAVED_WORKOUT_ID;
	}

	@Override
	public List<Data> getDataColumns() {
		List<Data> columns = new ArrayList<>();
		columns.add(new Data(WORKOUT, Data.DataType.DATABASE_OBJECT, new WorkoutSchema()));
		columns.add(new Data(DATE_ADDED, Data.DataType.LONG, null));
		return columns;
	}

	@Override
	protected Object getFieldObject(Data data, SavedWorkout type) {
		if (SAVED_WORKOUT_ID.equals(data.name)) {
			return getUniqueId(type);
		} else if (WORKOUT.equals(data.name)) {
			return type.getWorkout();
		} else if (DATE_ADDED.equals(data.name)) {
			// This requires a non-null date added; the stored value is the date's millisecond
			// count.
			return type.getDateAdded().getTime();
		}
		return null;
	}

	@Override
	protected SavedWorkout createItem(Map<Data, Object> tempData) {
		// Unlike the defaults in the other schemas, absent columns leave null here. The key is
		// read back, so the rebuilt entity keeps its id.
		String savedWorkoutId = null;
		Workout workout = null;
		Date dateAdded = null;

		for (Map.Entry<Data, Object> entry : tempData.entrySet()) {
			Data data = entry.getKey();
			Object o = entry.getValue();
			if (SAVED_WORKOUT_ID.equals(data.name)) {
				savedWorkoutId = (String) o;
			} else if (WORKOUT.equals(data.name)) {
				workout = (Workout) o;
			} else if (DATE_ADDED.equals(data.name)) {
				dateAdded = new Date((long) o);
			}
		}

		return new SavedWorkout(workout, dateAdded, savedWorkoutId);
	}

	@Override
	protected String getUniqueId(SavedWorkout type) {
		return type.getObjectId();
	}
}
