/*
 * Shows text with markup through a LogosMarkupDisplay that is built from the view's textScale
 * style attribute, with inline footnotes turned off. Text comes from a string resource, a plain
 * string, or an asynchronous plain-text request for a range of resource text ids. Each entry point
 * first cancels any pending request, so a late result cannot overwrite newer text. Measuring is
 * done by LogosViewUtility, layout passes the view size to the display, and drawing paints the
 * display onto the canvas. close cancels the pending request and closes the display.
 */
package com.solvolio.commonlogos.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.R;
import com.solvolio.digitallibrary.LogosMarkupDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder;
import com.solvolio.digitallibrary.utility.ResourceTextRangeUtility;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup;
import java.util.function.Consumer;
import com.solvolio.utility.StringUtility;

import java.io.Closeable;

/**
 * Displays marked-up text with Logos typography
 */
public final class LogosMarkupView extends View implements Closeable {
  private final int[] m_measuredRect;
  private LogosMarkupDisplay m_markupDisplay;
  private boolean m_isClosed;
  private ResourceTextRangeUtility.PlainTextRequest m_plainTextRequest;

  public LogosMarkupView(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.logosMarkupViewStyle);
  }

  public LogosMarkupView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray ta = context.obtainStyledAttributes(
        attrs, R.styleable.LogosMarkupView, defStyle, 0);
    float textScale = ta.getDimension(R.styleable.LogosMarkupView_textScale,
        DefaultSettingsModel.getDefaultFontScale());
    ta.recycle();

    m_measuredRect = new int[2];

    ResourceDisplaySettingsBuilder settings =
        new ResourceDisplaySettingsBuilder(context.getApplicationContext());
    settings.setTextScaling(textScale);
    settings.setShowInlineFootnotes(false);

    m_markupDisplay = new LogosMarkupDisplay(settings.build());
  }

  @Override
  public void close() {
    Preconditions.checkState(!m_isClosed);
    cancelExistingRequest();
    m_markupDisplay.close();
  }

  public void setText(int textRes, ResourceMarkup markup) {
    cancelExistingRequest();
    setText(getContext().getString(textRes), markup);
  }

  public void setText(String text, ResourceMarkup markup) {
    cancelExistingRequest();
    // The display's return value decides whether a new layout and redraw are requested. If it
    // returns false, the view is left as it is.
    if (m_markupDisplay.setText(text, markup)) {
      requestLayout();
      invalidate();
    }
  }

  public void setResourceTextRange(String startTextId, String endTextId,
                                   ResourceMarkup markup, final int maxLength) {
    cancelExistingRequest();
    // A missing start or end id shows the resource_unavailable string and does not start a
    // request.
    if (startTextId == null || endTextId == null) {
      setText(R.string.resource_unavailable, null);
      return;
    }
    // Clears the old text so that it does not stay on screen while the request is running.
    setText("", null);
    // The callback treats a null result as empty and cuts the text to maxLength before showing it.
    // Because setText cancels the existing request first, the field is cleared once the result is
    // applied.
    m_plainTextRequest = new ResourceTextRangeUtility.PlainTextRequest(startTextId, endTextId,
        new Consumer<String>() {
          @Override
          public void accept(String plainText) {
            String txt = StringUtility.emptyIfNull(plainText);
            txt = StringUtility.ellipsizeEnd(txt, maxLength);
            setText(txt, markup);
          }
        });
    ResourceTextRangeUtility.submitPlainTextRequest(m_plainTextRequest);
  }

  /**
   * Cancels the pending request's work and drops the reference, so the next call starts fresh; it
   * does nothing when no request is pending.
   */
  private void cancelExistingRequest() {
    if (m_plainTextRequest != null) {
      m_plainTextRequest.workState.cancel();
      m_plainTextRequest = null;
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right,
      int bottom) {
    // The display gets the full size between the view's edges, padding included.
    m_markupDisplay.setDisplaySize(right - left, bottom - top);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The helper writes the measured width and height into m_measuredRect at indices 0 and 1,
    // using the padding and suggested minimum sizes.
    LogosViewUtility.measureView(this,
        m_markupDisplay,
        getSuggestedMinimumWidth(),
        getSuggestedMinimumHeight(),
        widthMeasureSpec, heightMeasureSpec,
        getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom(),
        m_measuredRect);
    setMeasuredDimension(m_measuredRect[0], m_measuredRect[1]);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    m_markupDisplay.draw(canvas);
  }
}
