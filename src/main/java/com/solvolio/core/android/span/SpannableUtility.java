package com.solvolio.core.android.span;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

/**
 * This class provides several static methods to help work with Android's spans and related types.
 */

public final class SpannableUtility {

    /**
     * Formats the subtext in a string as boldface.
     * 
     * @param text
     * @param subtext
     * @return CharSequence
     */
    public static CharSequence boldInText(String text, String subtext) {

        return formatSubtext(text, subtext, new StyleSpan(android.graphics.Typeface.BOLD));
    }

    /**
     * Formats the subtext in a string with a specifiable color.
     * 
     * @param text
     * @param subtext
     * @param color
     * @return CharSequence
     */
    public static CharSequence highlightInText(String text, String subtext, int color) {

        return formatSubtext(text, subtext, new ForegroundColorSpan(color));
    }

    /**
     * Creates a ClickableSpan without underline, colored by the given theme attribute.
     * @param context
     * @param colorAttribute
     * @param onClickCallback
     * @return
     *
     */
    public static ClickableSpan createClickableSpanNoUnderline(Context context, int colorAttribute, Runnable onClickCallback) {
        // Resolves the theme attribute to a color, using white if it is not defined. The array is
        // recycled right after reading and must not be used afterwards.
        TypedArray array = context.obtainStyledAttributes(new int[] {colorAttribute});
        int anchorColor = array.getColor(0, Color.WHITE);
        array.recycle();

        return createClickableSpanNoUnderline(anchorColor, onClickCallback);
    }

    public static ClickableSpan createClickableSpanNoUnderline(int color, Runnable onClickCallback) {

        return new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Called after super so that the given color and the removed underline replace the
                // default link styling.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View view) {
                // The callback must not be null; it runs on every click.
                onClickCallback.run();
            }
        };
    }

    /**
     * Allows for any clicking of generic text spans and sub-spans to cause an action event.
     * 
     * @param textView
     */
    public static void setSpansClickable(TextView textView) {
        // ClickableSpans in a TextView receive clicks only when a link movement method is set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Allows long clicking of LongClickableSpans in a text view. Touches outside such spans are passed on
     * to LinkMovementMethod. Text spans need to be created as LongClickableSpan for this to work.
     * 
     * @param textView
     */
    public static void setSpansLongClickable(TextView textView) {
        // Uses the shared singleton instance, so its long-press state is shared across text views.
        textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
    }

    private SpannableUtility() {

    }

    private static CharSequence formatSubtext(String text, String subtext, CharacterStyle style) {

        // Only the first occurrence is styled. If subtext is absent, the start is -1 and setSpan
        // throws IndexOutOfBoundsException.
        int subtextStart = text.indexOf(subtext);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(text);
        sb.setSpan(style, subtextStart, subtextStart + subtext.length(), 0);

        return sb;
    }
}
