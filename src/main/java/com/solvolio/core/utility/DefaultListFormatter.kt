/*
 * Joins list items with separators read from string resources, so the comma and semicolon text can
 * differ per resource configuration; a null transform falls back to each item's toString.
 */
package com.solvolio.core.utility

import android.content.Context

class DefaultListFormatter(private val context: Context) : LocalizedListFormatter {
    override fun <T> joinWithComma(items: List<T>, transform: ((T) -> String)?): String =
        items.joinToString(context.getString(R.string.comma_separator), transform = transform)

    override fun <T> joinWithSemicolon(items: List<T>, transform: ((T) -> String)?): String =
        items.joinToString(context.getString(R.string.semicolon_separator), transform = transform)
}
