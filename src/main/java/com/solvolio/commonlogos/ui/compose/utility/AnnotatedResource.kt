/*
 * Turns a styled string resource into a Compose AnnotatedString. The plain text goes into a
 * builder, then each span the code recognizes becomes a SpanStyle over the same range; any other
 * span is dropped.
 */
package com.solvolio.commonlogos.ui.compose.utility

import android.graphics.Typeface
import android.text.Annotation
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/**
 * Loads a styled string resource as an [AnnotatedString]. Bold, italic, underline and link spans
 * keep their look; an `<annotation color="arg0">` span takes [colorArg0], `arg1` takes [colorArg1].
 */
@Composable
fun annotatedResource(
    @StringRes id: Int,
    colorArg0: Color = Color.Unspecified,
    colorArg1: Color = Color.Unspecified,
): AnnotatedString {
    val colors = listOf(colorArg0, colorArg1)
    // getText keeps the resource's spans, which are needed below.
    val text = LocalContext.current.resources.getText(id)
    val builder = AnnotatedString.Builder(text.toString())
    if (text is Spanned) {
        // Asking for Any returns spans of every type, so the when below does the filtering.
        for (span in text.getSpans(0, text.length, Any::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val style = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan, is URLSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is Annotation -> if (span.key == "color") {
                    // The value "arg1" becomes "1", then index 1, so colorArg1 applies. A value
                    // like "x" or "arg5" gives -1 or an index past the list, so getOrNull returns
                    // null and no style is added.
                    colors.getOrNull(span.value.removePrefix("arg").toIntOrNull() ?: -1)?.let { SpanStyle(color = it) }
                } else null
                else -> null
            }
            // The offsets need no change, since the builder holds the same characters as text.
            if (style != null) builder.addStyle(style, start, end)
        }
    }
    return builder.toAnnotatedString()
}
