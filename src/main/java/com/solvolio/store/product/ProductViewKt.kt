/*
 * Provides TextView extensions for product author lines: bindProductAuthors builds a by-creator
 * sentence from up to two names plus a count of the rest, and setTextColorForSubstring recolors
 * the names inside that sentence.
 */
@file:JvmName("ProductViewKt")

package com.solvolio.store.product

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.solvolio.commonlogos.R
import com.solvolio.core.android.ContextUtility

fun TextView.bindProductAuthors(authors: List<String>?) {
    // Hidden when there are no authors
    visibility = if (authors != null && authors.isNotEmpty()) View.VISIBLE else View.GONE

    if (!authors.isNullOrEmpty()) {
        setTextColor(ContextUtility.obtainStyledColorAttribute(context, R.attr.textColorSecondary))
        // For example, four authors give the first two joined by a semicolon, followed by the
        // additional-count string formatted with 2.
        var authorText = authors.take(2).joinToString("; ")
        if (authors.count() > 2) {
            authorText += " " + context.getString(R.string.product_detail_additional, authors.count() - 2)
        }
        text = context.getString(R.string.group_readings_item_by_creator, authorText)
        // Show the author names in the primary text color
        setTextColorForSubstring(authorText, ContextUtility.obtainStyledColorAttribute(context, R.attr.textColorPrimary))
    }
}

fun TextView.setTextColorForSubstring(substring: String, color: Int) {
    // Only the first occurrence is colored; if the substring is absent the text is left unchanged.
    val startIndex = text.indexOf(substring)
    if (startIndex < 0) return

    val spannable: Spannable = SpannableString(text)
    spannable.setSpan(ForegroundColorSpan(color), startIndex, startIndex + substring.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = spannable
}
