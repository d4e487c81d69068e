/*
 * Turns a PoolPreferred into a map under the same "length", "unit" and "isDefault" keys that
 * poolPreferredFrom reads.
 */
package com.aldatra.data.entity.user;

import com.aldatra.data.Transformer;
import com.aldatra.data.entity.PoolPreferred;

import java.util.HashMap;
import java.util.Map;

public class PoolPreferredToJsonDataTransformer extends Transformer<PoolPreferred, Map<String, Object>> {

  @Override
  public Map<String, Object> transformFrom(PoolPreferred from) {
    Map<String, Object> map = new HashMap<>();
    // A null input throws on its first getter, which is caught here, so the result is null.
    try {
      map.put("length", from.getLength());
      map.put("unit", from.getUnit());
      map.put("isDefault", from.isDefault());
    } catch (Exception e) {
      return null;
    }
    return map;
  }
}
