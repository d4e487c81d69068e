/*
 * An ImageView that scales its drawable to cover the padded area and then moves the visible window
 * by a horizontal and a vertical fraction of the part that overflows. Both fractions start at 0.5,
 * which centres the crop. The matrix is rebuilt when setCropOffset is called and whenever the size
 * changes. The constructor forces ScaleType.MATRIX so that the matrix built here is the one drawn.
 */
package com.aldatra.android.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom {@link ImageView} that crops its image with an adjustable offset.
 */
public class CropImageView extends ImageView {

  private static final float DEFAULT_HORIZONTAL_OFFSET = 0.5f;
  private static final float DEFAULT_VERTICAL_OFFSET = 0.5f;

  private float mHorizontalOffsetPercent = DEFAULT_HORIZONTAL_OFFSET;
  private float mVerticalOffsetPercent = DEFAULT_VERTICAL_OFFSET;

  public CropImageView(Context context) {
    this(context, null);
  }

  public CropImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setScaleType(ScaleType.MATRIX);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    applyCropOffset();
  }

  /**
   * Both fractions must lie in [0, 1]: 0 shows the left or top edge of the image and 1 the right
   * or bottom edge. Values out of range throw before any field changes.
   */
  public void setCropOffset(float horizontalOffset, float verticalPercent) {
    if (horizontalOffset < 0 || verticalPercent < 0
        || horizontalOffset > 1 || verticalPercent > 1) {
      throw new IllegalArgumentException("Offset values must be a float between 0.0 and 1.0");
    }

    mHorizontalOffsetPercent = horizontalOffset;
    mVerticalOffsetPercent = verticalPercent;

    applyCropOffset();
  }

  private void applyCropOffset() {
    // Logic to find left and top of visible area
    Matrix matrix = getImageMatrix();

    // The area left inside the padding is what the crop must fill.
    int width = getWidth() - getPaddingLeft() - getPaddingRight();
    int height = getHeight() - getPaddingTop() - getPaddingBottom();
    int totalWidth = 0;
    int totalHeight = 0;
    Drawable drawable = getDrawable();
    if (drawable != null) {
      totalWidth = drawable.getIntrinsicWidth();
      totalHeight = drawable.getIntrinsicHeight();
    }

    float scale;
    //if height is the limiting dimension
    if (totalWidth * height > totalHeight * width) {
      scale = height / (float) totalHeight;
    } else {
      scale = width / (float) totalWidth;
    }

    // The size, in drawable pixels, of the region that fits the view at this scale; it is 100x100
    // in the example above.
    float notCroppedWidth = width / scale;
    float notCroppedHeight = height / scale;
    // A fraction of the overflow: with offset 0.5 and an overflow of 200 - 100, left = 50, which
    // centres the window.
    float currentLeft =
        mHorizontalOffsetPercent * (totalWidth - notCroppedWidth);
    float currentTop =
        mVerticalOffsetPercent * (totalHeight - notCroppedHeight);

    // set crop rectangle
    RectF source =
        new RectF(currentLeft, currentTop, currentLeft + notCroppedWidth, currentTop + notCroppedHeight);
    RectF destination = new RectF(0, 0, width, height);
    // FILL maps the source rectangle onto the padded area; both have the view's aspect ratio, so
    // the image is not distorted.
    matrix.setRectToRect(source, destination, Matrix.ScaleToFit.FILL);
    setImageMatrix(matrix);
  }
}
