/*
 * Maps workout Set entities to the WorkoutSet table, storing enums as ordinals, a boolean as 0 or
 * 1, and recorded splits as an integer list. getFieldObject turns each entity field into its
 * stored form by column name, with the setId key taken from getUniqueId. createItem starts from an
 * empty Set and applies only the columns present in the map through the entity's setters.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Set;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SetSchema extends DatabaseSchemaObject<Set, Void> {


	private static final String SET_ID = "setId";
	private static final String INDEX = "setIndex";
	private static final String NOTES = "notes";
	private static final String ZONE = "zone";
	private static final String MEDIA_LINK = "mediaLink";
	private static final String DISTANCE = "distance";
	private static final String STROKE = "stroke";
	private static final String INTERVAL = "interval";
	private static final String IS_DONE = "isDone";
	private static final String REPS = "reps";
	private static final String RECORDED_SWIM_TIMES = "recordedSwimTimes";
	private static final String SET_TYPE = "setType";
	private static final String EXERCISE_TYPE = "exerciseType";
	private static final String VIDEO_THUMBNAIL_URL = "videoThumbnailUrl";
	private static final String GOAL_TIME = "goalTime";

	@Override
	protected String getDatabaseName() {
		return "WorkoutSet";
	}

	@Override
	public String getPrimaryKeyColumn() {
		return SET_ID;
	}

	/**
	 * The setId key is not listed here; getFieldObject supplies it, and createItem reads it back.
	 */
	@Override
	public List<Data> getDataColumns() {
		List<Data> columns = new ArrayList<>();
		columns.add(new Data(REPS, Data.DataType.INTEGER, null));
		columns.add(new Data(INDEX, Data.DataType.INTEGER, null));
		columns.add(new Data(NOTES, Data.DataType.STRING, null));
		columns.add(new Data(ZONE, Data.DataType.INTEGER, null));
		columns.add(new Data(MEDIA_LINK, Data.DataType.STRING, null));
		columns.add(new Data(DISTANCE, Data.DataType.DOUBLE, null));
		columns.add(new Data(STROKE, Data.DataType.INTEGER, null));
		columns.add(new Data(INTERVAL, Data.DataType.INTEGER, null));
		columns.add(new Data(IS_DONE, Data.DataType.INTEGER, null));
		columns.add(new Data(RECORDED_SWIM_TIMES, Data.DataType.LIST_INTEGER, null));
		columns.add(new Data(SET_TYPE, Data.DataType.INTEGER, null));
		columns.add(new Data(EXERCISE_TYPE, Data.DataType.INTEGER, null));
		columns.add(new Data(VIDEO_THUMBNAIL_URL, Data.DataType.STRING, null));
		columns.add(new Data(GOAL_TIME, Data.DataType.INTEGER, null));
		return columns;
	}

	@Override
	protected Object getFieldObject(Data data, Set type) {
		if (SET_ID.equals(data.name)) {
			return getUniqueId(type);
		} else if (INDEX.equals(data.name)) {
			return type.getIndex();
		} else if (NOTES.equals(data.name)) {
			return type.getNotes();
		} else if (ZONE.equals(data.name)) {
			// Zone, stroke and set type are stored by ordinal, so their stored numbers depend on
			// the order of the enum constants. Exercise type is passed through unchanged.
			return type.getZone().ordinal();
		} else if (MEDIA_LINK.equals(data.name)) {
			return type.getMediaLink();
		} else if (DISTANCE.equals(data.name)) {
			return type.getDistance();
		} else if (STROKE.equals(data.name)) {
			return type.getStroke().ordinal();
		} else if (INTERVAL.equals(data.name)) {
			return type.getInterval();
		} else if (IS_DONE.equals(data.name)) {
			// Booleans become 1 or 0. createItem treats only 1 as true, so a stored 2 would read
			// back as false.
			return type.getDone() ? 1 : 0;
		} else if (REPS.equals(data.name)) {
			return type.getReps();
		} else if (RECORDED_SWIM_TIMES.equals(data.name)) {
			// Splits are stored under recordedSwimTimes and read back through setSplitsInteger as
			// a list of integers.
			return type.getSplits();
		} else if (SET_TYPE.equals(data.name)) {
			return type.getSetType().ordinal();
		} else if (EXERCISE_TYPE.equals(data.name)) {
			return type.getExerciseType();
		} else if (VIDEO_THUMBNAIL_URL.equals(data.name)) {
			return type.getVideoThumbnailUrl();
		} else if (GOAL_TIME.equals(data.name)) {
			return type.getGoalTime();
		}
		return null;
	}

	@Override
	protected Set createItem(Map<Data, Object> tempData) {
		// Columns absent from the map keep the values given by Set's no-argument constructor.
		Set set = new Set();
		for (Map.Entry<Data, Object> entry : tempData.entrySet()) {
			Data data = entry.getKey();
			Object object = entry.getValue();
			if (SET_ID.equals(data.name)) {
				set.setSetId((String) object);
			} else if (INDEX.equals(data.name)) {
				// (Integer) casts pass a null value on to the setter, while the (int) casts for
				// zone, stroke, done and set type unbox at once and throw on null.
				set.setIndex((Integer) object);
			} else if (NOTES.equals(data.name)) {
				set.setNotes((String) object);
			} else if (ZONE.equals(data.name)) {
				set.setZone((int) object);
			} else if (MEDIA_LINK.equals(data.name)) {
				set.setMediaLink((String) object);
			} else if (DISTANCE.equals(data.name)) {
				// DISTANCE is declared DOUBLE, so the value must be a Double; an Integer here
				// would throw ClassCastException.
				set.setDistance((Double) object);
			} else if (STROKE.equals(data.name)) {
				set.setStroke((int) object);
			} else if (INTERVAL.equals(data.name)) {
				set.setInterval((Integer) object);
			} else if (IS_DONE.equals(data.name)) {
				set.setDone(((int) object) == 1);
			} else if (REPS.equals(data.name)) {
				set.setReps((Integer) object);
			} else if (RECORDED_SWIM_TIMES.equals(data.name)) {
				// This cast is unchecked: only List is checked at runtime, not the element type.
				set.setSplitsInteger((List<Integer>) object);
			} else if (SET_TYPE.equals(data.name)) {
				set.setSetType((int) object);
			} else if (EXERCISE_TYPE.equals(data.name)) {
				set.setExerciseType((Integer) object);
			} else if (VIDEO_THUMBNAIL_URL.equals(data.name)) {
				set.setVideoThumbnailUrl((String) object);
			} else if (GOAL_TIME.equals(data.name)) {
				set.setGoalTime((Integer) object);
			}
		}
		return set;
	}

	@Override
	protected String getUniqueId(Set type) {
		return type.getUniqueId();
	}
}
