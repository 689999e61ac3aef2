/*
 * Adds click and long-click handling for LongClickableSpan text on top of LinkMovementMethod. On
 * touch down over such a span, it selects the span and posts a delayed long click. On release, it
 * cancels that post and fires a plain click only if the long click has not yet run. Touches on no
 * such span go on to the superclass. The one shared instance holds the Handler and the long-press
 * flag, so every text view using it shares that state.
 */
package com.solvolio.core.android.span;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * LinkMovementMethod that also supports long click.
 */

public class LongClickLinkMovementMethod extends LinkMovementMethod {

    private static LongClickLinkMovementMethod s_instance;
    private static int LONG_CLICK_TIME = ViewConfiguration.getLongPressTimeout();

    private Handler m_longClickHandler;
    private boolean m_isLongPressed = false;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        // If we are supposed to cancel this touch event, remove all pending messages.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL && m_longClickHandler != null) {
            m_longClickHandler.removeCallbacksAndMessages(null);
        }

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding
            // scroll. For example, a touch at x 50 with 10 px left padding and 5 px horizontal
            // scroll gives x 45.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at off returns every LongClickableSpan covering that character,
            // and only the first is acted on.
            final LongClickableSpan[] spans = buffer.getSpans(off, off, LongClickableSpan.class);

            if (spans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {

                    if (m_longClickHandler != null) {
                        m_longClickHandler.removeCallbacksAndMessages(null);
                    }

                    if (!m_isLongPressed) {
                        // No long click fired before release, so this is a plain click
                        spans[0].onClick(widget);
                    }

                    m_isLongPressed = false;
                }
                else {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(spans[0]),
                            buffer.getSpanEnd(spans[0]));

                    // If the finger stays down for LONG_CLICK_TIME, this runs the long click and
                    // sets the flag that stops the following ACTION_UP from also clicking.
                    m_longClickHandler.postDelayed(() -> {
                        spans[0].onLongClick(widget);
                        m_isLongPressed = true;
                    }, LONG_CLICK_TIME);
                }

                // Consuming the event keeps LinkMovementMethod from also handling touches on
                // long-clickable spans.
                return true;
            }

            // A release off any span still ends the gesture, so a pending long click is dropped.
            if (action == MotionEvent.ACTION_UP) {
                if (m_longClickHandler != null) {
                    m_longClickHandler.removeCallbacksAndMessages(null);
                }
                m_isLongPressed = false;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public static MovementMethod getInstance() {

        if (s_instance == null) {
            s_instance = new LongClickLinkMovementMethod();
            // The no-argument Handler binds to the calling thread's Looper, so the first call must
            // come from a thread that has one, such as the UI thread.
            s_instance.m_longClickHandler = new Handler();
        }

        return s_instance;
    }
}
