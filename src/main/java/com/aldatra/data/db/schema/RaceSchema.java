/*
 * Maps Race entities to the Race table, storing times, enums and dates as plain numbers and two
 * nested objects through their own schemas. getDataColumns describes thirteen columns, and
 * getFieldObject converts an entity field into its stored form for each column name. createItem
 * reverses those conversions from a map of column to value. The raceId key column is not in the
 * data column list; getUniqueId produces it from the race's object id, and createItem passes it
 * back into the Race constructor.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.Race;
import com.aldatra.data.entity.SocialObjectOverview;
import com.aldatra.data.entity.Stroke;
import com.aldatra.data.entity.UserSearchResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Schema for storing a race in the database.
 */
public class RaceSchema extends DatabaseSchemaObject<Race, Void> {

	/**
	 * These are column names. Each must match across getDataColumns, getFieldObject and
	 * createItem, since all three dispatch on the same string.
	 */
	private static final String RACE_ID = "raceId";
	private static final String TIME = "time";
	private static final String DATE_COMPLETED = "dateCompleted";
	private static final String STROKE = "stroke";
	private static final String POOL_COURSE = "poolCourse";
	private static final String DISTANCE = "distance";
	private static final String REACTION_TIME = "reactionTime";
	private static final String MEET = "meet";
	private static final String TEAM = "team";
	private static final String TOTAL_TIME = "totalTime";
	private static final String USMS_TIME_ID = "usmsTimeId";
	private static final String USER_SEARCH_RESULT = "userSearchResult";
	private static final String SOCIAL_OBJECT_OVERVIEW = "socialObjectOverview";
	private static final String USER_ID = "userId";

	@Override
	public List<Data> getDataColumns() {
		List<Data> columns = new ArrayList<>();

		columns.add(new Data(TIME, Data.DataType.LIST_INTEGER, null));
		columns.add(new Data(DATE_COMPLETED, Data.DataType.LONG, null));
		columns.add(new Data(STROKE, Data.DataType.INTEGER, null));
		columns.add(new Data(POOL_COURSE, Data.DataType.INTEGER, null));
		columns.add(new Data(DISTANCE, Data.DataType.INTEGER, null));
		columns.add(new Data(REACTION_TIME, Data.DataType.INTEGER, null));
		columns.add(new Data(MEET, Data.DataType.STRING, null));
		columns.add(new Data(TEAM, Data.DataType.STRING, null));
		columns.add(new Data(TOTAL_TIME, Data.DataType.INTEGER, null));
		columns.add(new Data(USMS_TIME_ID, Data.DataType.STRING, null));
		// Each nested object gets its own schema instance, which handles its columns; a fresh
		// schema is created on every call.
		columns.add(new Data(USER_SEARCH_RESULT, Data.DataType.DATABASE_OBJECT, new UserSearchResultSchema()));
		columns.add(new Data(SOCIAL_OBJECT_OVERVIEW, Data.DataType.DATABASE_OBJECT, new SocialObjectOverviewSchema()));
		columns.add(new Data(USER_ID, Data.DataType.STRING, null));

		return columns;
	}

	@Override
	protected Object getFieldObject(Data data, Race type) {
		if (RACE_ID.equals(data.name)) {
			return getUniqueId(type);
		} else if (TIME.equals(data.name)) {
			return type.getTime();
		} else if (DATE_COMPLETED.equals(data.name)) {
			// Dates are stored as milliseconds since the epoch, so the race must have a non-null
			// completion date here.
			return type.getDateCompleted().getTime();
		} else if (STROKE.equals(data.name)) {
			// Enums are stored by ordinal and read back with values()[n], so reordering or
			// inserting Stroke or PoolCourse constants changes the meaning of stored rows. For
			// example, a stored 0 is always read back as whichever constant is declared first.
			return type.getStroke().ordinal();
		} else if (POOL_COURSE.equals(data.name)) {
			return type.getPoolCourse().ordinal();
		} else if (DISTANCE.equals(data.name)) {
			return type.getDistance();
		} else if (REACTION_TIME.equals(data.name)) {
			return type.getReactionTime();
		} else if (MEET.equals(data.name)) {
			return type.getMeet();
		} else if (TEAM.equals(data.name)) {
			return type.getTeam();
		} else if (TOTAL_TIME.equals(data.name)) {
			return type.getTotalTime();
		} else if (USMS_TIME_ID.equals(data.name)) {
			return type.getUsmsTimeId();
		} else if (USER_SEARCH_RESULT.equals(data.name)) {
			return type.getUserSearchResult();
		} else if (SOCIAL_OBJECT_OVERVIEW.equals(data.name)) {
			return type.getSocialObjectOverview();
		} else if (USER_ID.equals(data.name)) {
			return type.getUserId();
		}
		return null;
	}

	@Override
	protected Race createItem(Map<Data, Object> tempData) {
		// These are the defaults for columns absent from the map: an empty time list, the current
		// moment as the completion date, FREE stroke, SCY course, empty strings, and zero for
		// numbers.
		String raceId = "";
		List<Integer> time = new ArrayList<>();
		int reactionTime = 0;
		Date dateCompleted = new Date();
		Stroke stroke = Stroke.FREE;
		PoolCourse poolCourse = PoolCourse.SCY;
		int distance = 0;
		String meet = "";
		String team = "";
		int totalTime = 0;
		String usmsTimeId = "";
		UserSearchResult userSearchResult = null;
		SocialObjectOverview socialObjectOverview = null;
		String userId = "";

		for (Map.Entry<Data, Object> entry : tempData.entrySet()) {
			Data data = entry.getKey();
			Object o = entry.getValue();
			if (RACE_ID.equals(data.name)) {
				raceId = (String) o;
			} else if (TIME.equals(data.name)) {
				// The cast only checks that the value is a List; element types are not checked
				// until the elements are used.
				time = (List<Integer>) o;
			} else if (DATE_COMPLETED.equals(data.name)) {
				dateCompleted = new Date((long) o);
			} else if (STROKE.equals(data.name)) {
				stroke = Stroke.values()[(int) o];
			} else if (POOL_COURSE.equals(data.name)) {
				poolCourse = PoolCourse.values()[(int) o];
			} else if (DISTANCE.equals(data.name)) {
				// These casts unbox an Integer, so a null or a Long value here throws.
				distance = (int) o;
			} else if (REACTION_TIME.equals(data.name)) {
				reactionTime = (int) o;
			} else if (MEET.equals(data.name)) {
				meet = (String) o;
			} else if (TEAM.equals(data.name)) {
				team = (String) o;
			} else if (TOTAL_TIME.equals(data.name)) {
				totalTime = (int) o;
			} else if (USMS_TIME_ID.equals(data.name)) {
				usmsTimeId = (String) o;
			} else if (USER_SEARCH_RESULT.equals(data.name)) {
				userSearchResult = (UserSearchResult) o;
			} else if (SOCIAL_OBJECT_OVERVIEW.equals(data.name)) {
				socialObjectOverview = (SocialObjectOverview) o;
			} else if (USER_ID.equals(data.name)) {
				userId = (String) o;
			}
		}

		// userId and the two nested objects are not constructor arguments, so they are attached
		// afterwards. Nested objects absent from the map stay null.
		Race race = new Race(raceId, time, reactionTime, dateCompleted, stroke, poolCourse, distance, meet, team, totalTime, usmsTimeId);
		race.setUserId(userId);
		race.setSocialObjectOverview(socialObjectOverview);
		race.setUserSearchResult(userSearchResult);

		return race;
	}

	@Override
	protected String getUniqueId(Race type) {
		return type.getObjectId();
	}

	@Override
	protected String getDatabaseName() {
		return "Race";
	}

	@Override
	public String getPrimaryKeyColumn() {
		return RACE_ID;
	}
}
