/*
 * Converts a cloud user map into a User, returning null for a null or empty map. Strings default
 * to "", a missing birth date defaults to the current time, and numeric fields are read as Number
 * and narrowed. Pool course and custom pool unit are stored as ordinals into their enum values.
 * The static poolPreferredFrom builds each preferred pool and is shared with ParseUserTransformer.
 */
package com.aldatra.data.entity.user;

import com.aldatra.data.MapUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CloudUserTransformer extends Transformer<Map<String, Object>, User> {

  @SuppressWarnings("unchecked")
  @Override
  public User transformFrom(Map<String, Object> from) {
    User user = new User();
    if (from != null && !from.isEmpty()) {

      user.setUserId(MapUtils.safeGet(from, "userId", ""));
      user.setBio(MapUtils.safeGet(from, "bio", ""));
      user.setDateOfBirth(MapUtils.safeGet(from, "dob", new Date()));
      user.setDisplayname(MapUtils.safeGet(from, "displayname", ""));

      String sexString = "sex";
      sexString = MapUtils.safeGet(from, sexString, "");
      String email = "email";
      email = MapUtils.safeGet(from, email, "");

      // Only the exact strings "Male" and "Female" select a gender; any other value, including "",
      // gives OTHER.
      Gender gender = Gender.OTHER;
      if ("Male".equals(sexString)) {
        gender = Gender.MALE;
      } else if ("Female".equals(sexString)) {
        gender = Gender.FEMALE;
      }
      user.setGender(gender);

      String skillLevel = "skillLevel";
      // intValue truncates a stored decimal, so 2.7 becomes 2.
      int skillLevelInt = MapUtils.safeGetNumber(from, skillLevel, 0).intValue();
      user.setSkillLevel(skillLevelInt);

      String defaultPoolUnit = "poolCourse";
      // The number is used as an ordinal: a missing value gives index 2, and a value outside
      // PoolCourse.values() throws ArrayIndexOutOfBoundsException.
      int poolInt = MapUtils.safeGetNumber(from, defaultPoolUnit, 2).intValue();

      user.setPoolCourse(PoolCourse.values()[poolInt]);

      String username = "username";
      username = MapUtils.safeGet(from, username, "");
      user.setUserName(username);

      user.setEmail(email);

      String customPoolUnits = "customPoolUnits";
      int userCustomPoolUnits = MapUtils.safeGetNumber(from, customPoolUnits, 0).intValue();
      user.setCustomPoolUnit(PoolUnit.values()[userCustomPoolUnits]);

      // If this block throws ClassCastException, setPoolPreferredList is never reached, so only
      // the distance is read again below.
      try {
        String customPoolDistance = "customPoolDistance";
        double userCustomPoolDistance = MapUtils.safeGetNumber(from, customPoolDistance, 0.0).doubleValue();
        user.setCustomPoolDistance(userCustomPoolDistance);

        String preferredPools = "preferredPools";
        List<Map<String, Object>> preferredMapList = MapUtils.safeGetList(from, preferredPools, new ArrayList<Map<String, Object>>());
        List<PoolPreferred> preferredList = new ArrayList<>();
        // Each stored map becomes one PoolPreferred, kept in the stored order.
        for (int i = 0; i < preferredMapList.size(); i++) {
          preferredList.add(poolPreferredFrom(preferredMapList.get(i)));
        }
        user.setPoolPreferredList(preferredList);
      } catch (ClassCastException e) {
        // Retry the distance with an integer default when the typed read fails
        try {
          String customPoolDistance = "customPoolDistance";
          double userCustomPoolDistance = MapUtils.safeGetNumber(from, customPoolDistance, 0).doubleValue();
          user.setCustomPoolDistance(userCustomPoolDistance);
        } catch (Exception ignored) {}
      }
      return user;
    }
    return null;
  }

  /** One stored preferred pool map, as the user's "preferredPools" list holds it. */
  static PoolPreferred poolPreferredFrom(Map<String, Object> preferredMap) {
    // Length, unit and isDefault default to 0.0, 0 and true when missing; the unit is passed on as
    // an int code.
    return new PoolPreferred(MapUtils.safeGetNumber(preferredMap, "length", 0.0).doubleValue(),
                             MapUtils.safeGetNumber(preferredMap, "unit", 0).intValue(),
                             MapUtils.safeGet(preferredMap, "isDefault", true));
  }
}
