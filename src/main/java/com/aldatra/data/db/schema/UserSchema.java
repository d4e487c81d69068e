/*
 * Converts a User account, including its swimming pool preferences, to and from database columns.
 * Enums are stored by ordinal, the birth date as epoch milliseconds and preferred pools as a list
 * of strings produced by PoolPreferred.toDbString and parsed back with fromDbString.
 * getFieldObject and createItem dispatch on the same column name constants, with userId handled as
 * the primary key outside the data column list.
 */
package com.aldatra.data.db.schema;

import com.aldatra.data.db.DatabaseSchemaObject;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.User;
import com.aldatra.data.repository.user.UserQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class UserSchema extends DatabaseSchemaObject<User, UserQuery> {

    private static final String USER_ID = "userId";
    private static final String USER_NAME = "userName";
    private static final String EMAIL = "email";
    private static final String DISPLAY_NAME = "displayName";
    private static final String DATE_OF_BIRTH = "dateOfBirth";
    private static final String BIO = "bio";
    private static final String GENDER = "gender";
    private static final String POOL_COURSE = "poolCourse";
    private static final String POOL_UNIT = "poolUnit";
    private static final String CUSTOM_POOL_DISTANCE = "customPoolDistance";
    private static final String SKILL_LEVEL = "skillLevel";
    private static final String PREFERRED_POOLS = "preferredPoolList";
    private static final String VERSION = "version";

    @Override
    public List<Data> getDataColumns() {
        List<Data> dataList = new ArrayList<>();
        dataList.add(new Data(USER_NAME, Data.DataType.STRING, null));
        dataList.add(new Data(EMAIL, Data.DataType.STRING, null));
        dataList.add(new Data(DISPLAY_NAME, Data.DataType.STRING, null));
        // Birth date is held in a LONG column as epoch milliseconds.
        dataList.add(new Data(DATE_OF_BIRTH, Data.DataType.LONG, null));
        dataList.add(new Data(BIO, Data.DataType.STRING, null));
        // Gender, pool course and pool unit are stored as enum ordinals, so reordering or
        // inserting constants in those enums changes what existing rows decode to.
        dataList.add(new Data(GENDER, Data.DataType.INTEGER, null));
        dataList.add(new Data(POOL_COURSE, Data.DataType.INTEGER, null));
        dataList.add(new Data(POOL_UNIT, Data.DataType.INTEGER, null));
        dataList.add(new Data(CUSTOM_POOL_DISTANCE, Data.DataType.DOUBLE, null));
        dataList.add(new Data(SKILL_LEVEL, Data.DataType.INTEGER, null));
        dataList.add(new Data(VERSION, Data.DataType.INTEGER, null));
        dataList.add(new Data(PREFERRED_POOLS, Data.DataType.LIST_STRING, null));
        return dataList;
    }

    @Override
    protected Object getFieldObject(Data field, User source) {
        if(USER_ID.equals(field.name)) {
            return getUniqueId(source);
        } else if(USER_NAME.equals(field.name)) {
            return source.getUserName();
        } else if(EMAIL.equals(field.name)) {
            return source.getEmail();
        } else if(DISPLAY_NAME.equals(field.name)) {
            return source.getDisplayname();
        } else if(DATE_OF_BIRTH.equals(field.name)) {
            return source.getDateOfBirth().getTime();
        } else if(BIO.equals(field.name)) {
            return source.getBio();
        } else if(GENDER.equals(field.name)) {
            return source.getGender().ordinal();
        } else if(POOL_COURSE.equals(field.name)) {
            return source.getPoolCourse().ordinal();
        } else if(POOL_UNIT.equals(field.name)) {
            // The POOL_UNIT column takes its value from the custom pool unit, and createItem
            // writes it back with setCustomPoolUnit.
            return source.getCustomPoolUnit().ordinal();
        } else if(CUSTOM_POOL_DISTANCE.equals(field.name)) {
            return source.getCustomPoolDistance();
        } else if(SKILL_LEVEL.equals(field.name)) {
            // Stored as ordinal plus one, so the first skill level is written as 1 and the third
            // as 3.
            return source.getSkillLevel().ordinal() + 1;
        } else if(PREFERRED_POOLS.equals(field.name)) {
            // Each preferred pool is turned into its database string; an empty preference list is
            // stored as an empty list.
            List<String> preferredList = new ArrayList<>();
            for(final PoolPreferred poolPreferred : source.getPoolPreferredList()) {
                preferredList.add(poolPreferred.toDbString());
            }
            return preferredList;
        }

        return null;
    }

    @Override
    protected User createItem(Map<Data, Object> fields) {
        // Starts from a default User and applies only the columns present in the map; each column
        // sets a separate property, so iteration order does not matter.
        User user = new User();
        for(Map.Entry<Data, Object> mapEntry : fields.entrySet()) {
            Data field = mapEntry.getKey();
            Object object = mapEntry.getValue();

            if(USER_ID.equals(field.name)) {
                user.setUserId((String)object);
            } else if(USER_NAME.equals(field.name)) {
                user.setUserName((String)object);
            } else if(EMAIL.equals(field.name)) {
                user.setEmail((String)object);
            } else if(DISPLAY_NAME.equals(field.name)) {
                user.setDisplayname((String)object);
            } else if(DATE_OF_BIRTH.equals(field.name)) {
                user.setDateOfBirth(new Date((Long)object));
            } else if(BIO.equals(field.name)) {
                user.setBio((String)object);
            } else if(GENDER.equals(field.name)) {
                // Ordinal lookup: a stored 1 selects the second Gender constant, and a value
                // outside the enum's range throws ArrayIndexOutOfBoundsException.
                Gender gender = Gender.values()[(Integer)object];
                user.setGender(gender);
            } else if(POOL_COURSE.equals(field.name)) {
                PoolCourse course = PoolCourse.values()[(Integer)object];
                user.setPoolCourse(course);
            } else if(POOL_UNIT.equals(field.name)) {
                PoolUnit customPoolUnit = PoolUnit.values()[(Integer)object];
                user.setCustomPoolUnit(customPoolUnit);
            } else if(CUSTOM_POOL_DISTANCE.equals(field.name)) {
                user.setCustomPoolDistance((Double)object);
            } else if(SKILL_LEVEL.equals(field.name)) {
                int skillInt = (Integer)object;
                // The stored one-based number is handed to setSkillLevel as is, without
                // subtracting the one added in getFieldObject.
                user.setSkillLevel(skillInt);
            } else if(PREFERRED_POOLS.equals(field.name)) {
                List<PoolPreferred> preferredList = new ArrayList<>();
                for(final String preferredString: (List<String>)object) {
                    // Strings for which fromDbString returns null are dropped, so three stored
                    // strings with one null result yield a two-item list.
                    PoolPreferred poolPreferred = PoolPreferred.Companion.fromDbString(preferredString);
                    if(poolPreferred != null) preferredList.add(poolPreferred);
                }
                user.setPoolPreferredList(preferredList);
            }
        }
        return user;
    }

    @Override
    protected String getUniqueId(User object) { return object.getUserId(); }

    @Override
    protected String getDatabaseName() { return "User"; }

    @Override
    public String getPrimaryKeyColumn() { return USER_ID; }
}
