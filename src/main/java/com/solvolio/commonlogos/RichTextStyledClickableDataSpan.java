/*
 * Clickable span that carries a rich text data value and, when clicked, reports it with the span's
 * on-screen bounds to a callback. onClick finds the span's character range in the TextView, takes
 * the layout's selection path for that range and moves its bounds into screen coordinates. If the
 * view is not a TextView or its text is not Spannable, the bounds are null. Long clicks do
 * nothing.
 */
package com.solvolio.commonlogos;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.solvolio.core.android.span.StyledClickableSpan;
import com.solvolio.richtext.RichTextData;
import com.solvolio.richtext.RichTextToSpannedDataSpan;

import java.util.function.Consumer;

/**
 * Clickable span that applies rich text styles and invokes user callback with the rich text data when clicked.
 */
public final class RichTextStyledClickableDataSpan extends StyledClickableSpan implements RichTextToSpannedDataSpan {

    private final RichTextData m_data;

    private final Consumer<RichTextDataClickInfo> m_onClick;

    public RichTextStyledClickableDataSpan(RichTextData data, Consumer<RichTextDataClickInfo> onClick, boolean shouldUnderline) {
        super(shouldUnderline);
        m_data = data;
        m_onClick = onClick;
    }

    @Override
    public boolean isHyperlink() {
        // Always reports itself as a hyperlink.
        return true;
    }

    @Override
    public void onClick(View view) {
        Rect rectangle = null;
        if (view instanceof TextView) {
            TextView text_view = (TextView)view;
            CharSequence text = text_view.getText();
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable)text;
                // Start and end come from this span's own position in the text, so the bounds
                // cover only its characters.
                final int start = spannable.getSpanStart(this);
                final int end = spannable.getSpanEnd(this);

                Path selectionPath = new Path();
                Layout textLayout = text_view.getLayout();
                textLayout.getSelectionPath(start, end, selectionPath);
                RectF boundsF = new RectF();
                // With exact set to true, the bounds follow the path's actual points rather than
                // its control points.
                selectionPath.computeBounds(boundsF, true);

                final int[] textViewLoc = new int[2];
                text_view.getLocationOnScreen(textViewLoc);
                // Moves from view coordinates to screen coordinates; a view at screen (100,300)
                // turns bounds (10.2,5,50.7,20) into (110.2,305,150.7,320).
                boundsF.offset(textViewLoc[0], textViewLoc[1]);
                rectangle = new Rect();
                // roundOut grows the bounds to whole pixels, so the last example becomes
                // (110,305,151,320).
                boundsF.roundOut(rectangle);
            }
        }

        m_onClick.accept(new RichTextDataClickInfo(m_data, rectangle));
    }

    @Override
    public void onLongClick(View view) {

    }
}
