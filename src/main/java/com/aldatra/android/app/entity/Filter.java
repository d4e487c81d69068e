/*
 * Wraps a list of Category entries, each a name with a checked flag.
 */
package com.aldatra.android.app.entity;

import java.util.List;

public class Filter {
  public final List<Category> categories;

  public Filter(List<Category> categories) {
    this.categories = categories;
  }
}
