/*
 * Builder extensions that wrap the text appended by a lambda in one span, a clickable coloured one
 * or a typeface one, and return the builder for chaining.
 */
package com.solvolio.core.android.span

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.annotation.ColorInt
import androidx.core.text.inSpans

inline fun SpannableStringBuilder.anchor(
    @ColorInt color: Int,
    crossinline onClick: () -> Unit,
    builderAction: SpannableStringBuilder.() -> Unit,
): SpannableStringBuilder {
    // onClick is crossinline because it runs inside the span's non-inline callback lambda, not at
    // the call site.
    val spannable = SpannableUtility.createClickableSpanNoUnderline(color) { onClick() }
    // inSpans covers exactly the text that builderAction appends.
    inSpans(spannable, builderAction = builderAction)
    return this
}
@Suppress("unused")
inline fun SpannableStringBuilder.font(
    typeface: Typeface,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val spannable = CustomTypefaceSpan(typeface)
    inSpans(spannable, builderAction = builderAction)
    return this
}
