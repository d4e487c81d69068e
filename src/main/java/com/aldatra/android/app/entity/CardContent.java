/*
 * Immutable card with an image given as a URL string and as an int, a header, a subheader and a
 * listener that receives the clicked View. Every field is stored as passed, and nothing here
 * chooses between the two image fields.
 */
package com.aldatra.android.app.entity;

import android.view.View;

public class CardContent {
  public interface ActionListener {
    void onAction(View view);
  }

  public final String imageUrl;
  public final int imageResource;
  public final String header;
  public final String subHeader;
  public final ActionListener actionListener;

  public CardContent(
          String imageUrl,
          int imageResource,
          String header,
          String subHeader,
          ActionListener actionListener) {
    this.imageUrl = imageUrl;
    this.imageResource = imageResource;
    this.header = header;
    this.subHeader = subHeader;
    this.actionListener = actionListener;
  }
}
