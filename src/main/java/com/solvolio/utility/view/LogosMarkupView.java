/*
 * Shows text through a LogosMarkupDisplay that the view owns. The text comes from a string, from a
 * string resource, or from the plain text of a resource range loaded by an asynchronous request.
 * Every text setter first cancels the pending range request before it sets newer text. Measuring
 * goes through LogosViewUtility, layout hands the display the view's size, and drawing is
 * delegated to the display. close() may be called once, and it releases the display.
 */
package com.solvolio.utility.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.DefaultSettingsModel;
import com.solvolio.commonlogos.R;
import com.solvolio.commonlogos.view.LogosViewUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.digitallibrary.LogosMarkupDisplay;
import com.solvolio.digitallibrary.ResourceDisplaySettingsBuilder;
import com.solvolio.digitallibrary.utility.ResourceTextRangeUtility;
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup;

import java.io.Closeable;

/**
 * View that takes in a string and {@link ResourceMarkup} to display the text
 * with the appropriate annotations.
 */
public final class LogosMarkupView extends View implements Closeable {
    /**
     * Reused output buffer for LogosViewUtility.measureView: index 0 holds the measured width and
     * index 1 the measured height.
     */
    private final int[] m_measuredRect;
    private LogosMarkupDisplay m_markupDisplay;
    /**
     * The outstanding range request, or null. cancelExistingRequest cancels and clears it, and the
     * request's own callback clears it through setText.
     */
    private ResourceTextRangeUtility.PlainTextRequest m_plainTextRequest;

    /**
     * Set by close(); a second close() fails the checkState precondition.
     */
    private boolean m_isClosed;

    public LogosMarkupView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.logosMarkupViewStyle);
    }

    public LogosMarkupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LogosMarkupView, defStyle, 0);

        // textScale is read with getDimension, so a dp or sp value arrives in pixels; when it is
        // unset, the default font scale is used.
        float defaultFontScale = a.getDimension(R.styleable.LogosMarkupView_textScale, DefaultSettingsModel.getDefaultFontScale());

        a.recycle();

        m_measuredRect = new int[]{0, 0};

        m_markupDisplay = buildMarkupDisplay(context, defaultFontScale);
    }

    @Override
    public void close() {
        Preconditions.checkState(!m_isClosed);
        m_isClosed = true;
        // The pending range request is stopped before the display it writes to is closed.
        cancelExistingRequest();
        // Resources to release
        m_markupDisplay.close();
    }

    public void setText(int resourceId, ResourceMarkup markup) {
        cancelExistingRequest();
        String text = getContext().getString(resourceId);
        setText(text, markup);
    }

    public void setText(String text, ResourceMarkup markup) {
        cancelExistingRequest();
        // Layout and redraw are requested only when the display's setText returns true; a false
        // result skips both.
        if(m_markupDisplay.setText(text, markup)) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Attempts to set the viewed text to the plain version of a resource range and
     * apply the specified markup.
     * @param resourceIdString the resource ID of the resource in the resource ID string format
     * @param rangeString the range within the resource in the range string format
     * @param markup the markup to apply to the text
     * @param maxCharacters the maximum number of characters to display before ellipsizing
     */
    public void setResourceTextRange(String resourceIdString, String rangeString, ResourceMarkup markup, final int maxCharacters) {
        cancelExistingRequest();
        // A missing id or range shows the resource_unavailable string without markup, and no
        // request is submitted.
        if (resourceIdString == null || rangeString == null) {
            setText(R.string.resource_unavailable, null);
        }
        else {
            // Erase any existing text while the request is being fulfilled.
            setText("", null);
            // The callback turns a null result into an empty string, ellipsizes it to
            // maxCharacters and applies the markup. Its setText call also cancels and clears
            // m_plainTextRequest, so the field is null once the text is shown.
            m_plainTextRequest = new ResourceTextRangeUtility.PlainTextRequest(resourceIdString, rangeString, text -> {
                if (text == null) {
                    text = "";
                }
                text = StringUtility.ellipsizeEnd(text, maxCharacters);
                setText(text, markup);
            });
            // The request is stored before it is submitted, so a later setter or close() can
            // cancel it while it is outstanding.
            ResourceTextRangeUtility.submitPlainTextRequest(m_plainTextRequest);
        }
    }

    private void cancelExistingRequest() {
        if (m_plainTextRequest != null) {
            m_plainTextRequest.workState.cancel();
            m_plainTextRequest = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The display gets the full bounds with no padding subtracted: a view laid out from 10 to
        // 310 gives it a width of 300.
        m_markupDisplay.setDisplaySize(right - left, bottom - top);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureView combines the suggested minimums, both specs and the padding, and writes the
        // chosen width and height into m_measuredRect, which the next line reads.
        LogosViewUtility.measureView(this,
                                     m_markupDisplay,
                                     getSuggestedMinimumWidth(),
                                     getSuggestedMinimumHeight(),
                                     widthMeasureSpec,
                                     heightMeasureSpec,
                                     getPaddingLeft(),
                                     getPaddingTop(),
                                     getPaddingRight(),
                                     getPaddingBottom(),
                                     m_measuredRect);
        setMeasuredDimension(m_measuredRect[0], m_measuredRect[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The markup is drawn after super.onDraw, so it sits over the background.
        m_markupDisplay.draw(canvas);
    }

    private static LogosMarkupDisplay buildMarkupDisplay(Context context, float defaultFontScale) {
        // The settings are built from the application context, with the given text scale and with
        // inline footnotes turned off.
        final ResourceDisplaySettingsBuilder markupDisplaySettingsBuilder = new ResourceDisplaySettingsBuilder(context.getApplicationContext());
        return new LogosMarkupDisplay(markupDisplaySettingsBuilder.setTextScaling(defaultFontScale)
                                                                  .setShowInlineFootnotes(false)
                                                                  .build());
    }
}
