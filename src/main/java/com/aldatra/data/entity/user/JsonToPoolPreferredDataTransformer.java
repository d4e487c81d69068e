/*
 * Reads a PoolPreferred from a ParseObject's "length", "unit" and "isDefault" fields, with length
 * read as an int.
 */
package com.aldatra.data.entity.user;

import com.aldatra.data.ParseUtils;
import com.aldatra.data.Transformer;
import com.aldatra.data.entity.PoolPreferred;
import com.parse.ParseObject;

public class JsonToPoolPreferredDataTransformer extends Transformer<ParseObject, PoolPreferred> {

  @Override
  public PoolPreferred transformFrom(ParseObject from) {
    PoolPreferred poolPreferred = null;
    // Any exception while reading or constructing is swallowed, leaving the null result.
    try {
      poolPreferred = new PoolPreferred(
          ParseUtils.getInt(from, "length", 0),
          ParseUtils.getInt(from, "unit", 0),
          ParseUtils.getBoolean(from, "isDefault")
      );
    } catch (Exception ignored) {
    }

    return poolPreferred;
  }
}
