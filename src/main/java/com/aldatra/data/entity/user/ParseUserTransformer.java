/*
 * Converts a ParseObject user into a User through ParseUtils accessors, returning null for a null
 * object. It applies the same gender rule and ordinal lookups as CloudUserTransformer, but takes
 * the user id from the object's objectId and reads "displayName". Preferred pools are read as maps
 * and built with CloudUserTransformer.poolPreferredFrom.
 */
package com.aldatra.data.entity.user;

import com.aldatra.data.ParseUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.Gender;
import com.aldatra.data.entity.PoolCourse;
import com.aldatra.data.entity.PoolPreferred;
import com.aldatra.data.entity.PoolUnit;
import com.aldatra.data.entity.User;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Map;

public class ParseUserTransformer extends Transformer<ParseObject, User> {

  @Override
  public User transformFrom(ParseObject from) {
    User user = new User();
    if (from == null) {
      return null;
    }

    user.setUserId(from.getObjectId());
    user.setBio(ParseUtils.getString(from, "bio"));
    user.setDateOfBirth(ParseUtils.getDate(from, "dob"));
    user.setDisplayname(ParseUtils.getString(from, "displayName"));
    String sex = ParseUtils.getString(from, "sex");

    // Only the exact strings "Male" and "Female" match; anything else, including null, gives
    // OTHER.
    Gender gender = Gender.OTHER;
    if ("Male".equals(sex)) {
      gender = Gender.MALE;
    } else if ("Female".equals(sex)) {
      gender = Gender.FEMALE;
    }
    user.setGender(gender);

    user.setSkillLevel(ParseUtils.getInt(from, "skillLevel", 0));
    // Stored numbers index the enum arrays directly, with 2 and 0 as the defaults when missing; an
    // out-of-range value throws ArrayIndexOutOfBoundsException.
    user.setPoolCourse(PoolCourse.values()[ParseUtils.getInt(from, "poolCourse", 2)]);
    user.setUserName(ParseUtils.getString(from, "username"));
    user.setCustomPoolUnit(PoolUnit.values()[ParseUtils.getInt(from, "customPoolUnits", 0)]);
    user.setCustomPoolDistance(ParseUtils.getDouble(from, "customPoolDistance", 0.0));
    // The stored pools are maps, read as the cloud map path reads them.
    ArrayList<PoolPreferred> poolPreferredList = new ArrayList<>();
    for (Map<String, Object> preferredMap : ParseUtils.<Map<String, Object>>getList(from, "preferredPools")) {
      poolPreferredList.add(CloudUserTransformer.poolPreferredFrom(preferredMap));
    }
    user.setPoolPreferredList(poolPreferredList);
    return user;
  }
}
