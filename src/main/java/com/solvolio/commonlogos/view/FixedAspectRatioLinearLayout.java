/*
 * Forces a LinearLayout to a width-to-height ratio set by the weightWidth and weightHeight XML
 * attributes. The constructor reads both weights once. Each measure pass then shrinks one side of
 * the offered box so that the largest box with that ratio fits, and hands both sides to
 * LinearLayout as exact sizes.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvolio.commonlogos.R;

/** A fixed-aspect ratio LinearLayout */
public class FixedAspectRatioLinearLayout extends LinearLayout {

  private float m_weightHeight;
  private float m_weightWidth;

  public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FixedAspectRatioLinearLayout(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray styledAttrs = context.obtainStyledAttributes(
        attrs, R.styleable.FixedAspectRatioLinearLayout);

    m_weightHeight = styledAttrs.getFloat(
        R.styleable.FixedAspectRatioLinearLayout_weightHeight, 0.f);
    m_weightWidth = styledAttrs.getFloat(
        R.styleable.FixedAspectRatioLinearLayout_weightWidth, 0.f);

    styledAttrs.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both weights default to zero when the attributes are absent, so a layout that leaves out
    // either one fails here on its first measure.
    if (m_weightHeight == 0.f || m_weightWidth == 0.f) {
      throw new IllegalStateException(
          "weightWidth and weightHeight must be non-zero");
    }
    float ratio = m_weightWidth / m_weightHeight;

    float width = MeasureSpec.getSize(widthMeasureSpec);
    float height = MeasureSpec.getSize(heightMeasureSpec);
    // With an offered height of zero, neither side is shrunk: the offered width is kept and the
    // height stays zero.
    if (height != 0) {
      // Try to squeeze into the bounding box.
      float widthIfHeightStretchedToFit = height * ratio;
      float heightIfWidthStretchedToFit = width / ratio;

      // For example, with weights 16:9 the ratio is about 1.78. In a 1600x1200 box the
      // height-driven width is about 2133, which is too wide, so the second branch sets the height
      // to 900 and the width to 1600.
      if (widthIfHeightStretchedToFit <= width) {
        // We fit horizontally. Squeeze height.
        width = widthIfHeightStretchedToFit;
        height = width / ratio;
      } else if (heightIfWidthStretchedToFit <= height) {
        // We fit vertically. Squeeze width.
        height = heightIfWidthStretchedToFit;
        width = height * ratio;
      }
    }

    // The measure-spec modes are ignored here, and the int casts drop any fraction of a pixel.
    super.onMeasure(
        MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY));
  }
}
