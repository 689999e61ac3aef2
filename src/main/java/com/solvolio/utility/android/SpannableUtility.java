package com.solvolio.utility.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Provides utility functions for dealing with {@link Spannable} types
 */
public final class SpannableUtility {

    //region Public Methods

    /**
     * Set the text content of the specified view so that the specified span matches an entire string of text
     * and make the text clickable
     */
    public static void setLongClickableSpan(TextView view, String text, Integer textSize, ClickableSpan clickableSpan) {
        // Set to text to "text" with a span that takes up the full string and an optional text size.
        view.setText(createClickableSpanSpannable(text, textSize, clickableSpan));

        // make the text clickable
        setSpansLongClickable(view);
    }

    public static Spannable createClickableSpanSpannable(String text, Integer textSize, ClickableSpan clickableSpan) {
        // Add a span over the entire string that when clicked will call "onClick" of the ClickableSpan
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (textSize != null) {
            builder.setSpan(new AbsoluteSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Bold the subtext inside of the text
     */
    public static CharSequence boldInText(String text, String subtext) {
        return formatSubtext(text, subtext, new StyleSpan(Typeface.BOLD));
    }

    /**
     * Highlight the subtext inside of the text.
     */
    public static CharSequence highlightInText(String text, String subtext, int color) {
        return formatSubtext(text, subtext, new ForegroundColorSpan(color));
    }

    /**
     * Creates a {@link ClickableSpan} that doesn't have text underlining and is colored using the given theme attribute.
     */
    public static ClickableSpan createClickableSpanNoUnderline(Context context, int linkColor, Runnable onClick) {
        return new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int[] attrs = {linkColor};
                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs);
                ds.setColor(obtainStyledAttributes.getColor(0, ds.getColor()));
                obtainStyledAttributes.recycle();
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }
        };
    }

    /**
     * Lets the user click the {@link ClickableSpan}s in the {@link TextView}.
     */
    public static void setSpansClickable(TextView view) {
        view.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * Simlar to {@link #setSpansClickable} except allows the user to long-click the spans.
     */
    public static void setSpansLongClickable(TextView view) {
        view.setMovementMethod(LongClickLinkMovementMethod.getInstance());
    }

    //endregion

    //region Private Methods

    private SpannableUtility() {
        // no instances
    }

    private static CharSequence formatSubtext(String text, String subtext, CharacterStyle style) {
        int start = text.indexOf(subtext);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.setSpan(style, start, start + subtext.length(), 0);
        return builder;
    }

    //endregion
}
