/*
 * Extends TextView link handling so that a LongClickableSpan under the finger gets a click on a
 * quick tap and a long click when held. On a down over such a span, it selects the span's text and
 * posts a delayed runnable that fires onLongClick and sets m_isLongPressed. The matching up
 * cancels that runnable and calls onClick only if the long click has not fired. One shared
 * instance, with its handler created in getInstance, carries this state across events.
 */
package com.solvolio.utility.android;

import android.os.Handler;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;
import com.solvolio.core.android.span.LongClickableSpan;

public class LongClickLinkMovementMethod extends LinkMovementMethod {
    private static LongClickLinkMovementMethod s_instance;
    /**
     * Read once, when the class loads, from the platform long-press timeout.
     */
    private static int LONG_CLICK_TIME = ViewConfiguration.getLongPressTimeout();
    private boolean m_isLongPressed = false;
    private Handler m_longClickHandler;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // A cancelled gesture drops any pending long click but leaves m_isLongPressed unchanged.
        if (action == MotionEvent.ACTION_CANCEL && m_longClickHandler != null ) {
            m_longClickHandler.removeCallbacksAndMessages(null);
        }

        // Moves and other actions go straight to the base class.
        if (action != MotionEvent.ACTION_UP &&
                action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }

        // Converts the touch point to layout coordinates: subtract the view's padding, add its
        // scroll, then map y to a line and x to a character offset on that line.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // Only LongClickableSpan is looked up. Touches elsewhere fall to the base class in the
        // else branch.
        final LongClickableSpan[] link = buffer.getSpans(off, off, LongClickableSpan.class);

        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                if (m_longClickHandler != null) {
                    // removeCallbacksAndMessages(null) clears everything on this handler, which
                    // every widget using the shared instance has in common.
                    m_longClickHandler.removeCallbacksAndMessages(null);
                }
                if (!m_isLongPressed) {
                    link[0].onClick(widget);
                }
                // Reset on each up, so the next press starts fresh.
                m_isLongPressed = false;
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer,
                                       buffer.getSpanStart(link[0]),
                                       buffer.getSpanEnd(link[0]));
                // If the finger is still down after the timeout, the long click fires, and the
                // flag then suppresses the click on the following up.
                m_longClickHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        link[0].onLongClick(widget);
                        m_isLongPressed = true;
                    }
                }, LONG_CLICK_TIME);
            }
            return true;
        } else {
            if (action == MotionEvent.ACTION_UP) {
                if (m_longClickHandler != null) {
                    m_longClickHandler.removeCallbacksAndMessages(null);
                }
                m_isLongPressed = false;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Lazy and unsynchronized. The Handler binds to the looper of the thread making the first
     * call.
     */
    public static MovementMethod getInstance() {
        if (s_instance == null) {
            s_instance = new LongClickLinkMovementMethod();
            s_instance.m_longClickHandler = new Handler();
        }
        return s_instance;
    }
}
