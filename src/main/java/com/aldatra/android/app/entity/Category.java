/*
 * Immutable name with a checked flag; Filter holds a list of these.
 */
package com.aldatra.android.app.entity;

public class Category {
  public final String name;
  public final boolean checked;

  public Category(String name, boolean checked) {
    this.name = name;
    this.checked = checked;
  }
}
