/*
 * Chooses fonts by Unicode block. getTypefaceForText uses FontManager's selected font for the
 * block of a string's first character. getFontSpannedText splits text into runs of same-block
 * characters, wraps each run in its own font span, and returns the whole as an immutable
 * SpannedString.
 */
package com.solvolio.digitallibrary

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString

import com.solvolio.core.android.span.font

object FontManagerUtilities {

    fun getTypefaceForText(text: String, style: Int): Typeface {
        return if (text.isNotBlank()) {
            // Only the first character decides the block; blank text, or a block with no selected
            // font, falls back to the default typeface for style.
            val unicodeBlock = Character.UnicodeBlock.of(text.first())
            FontManager.getSelectedFontForUnicodeBlock(unicodeBlock)
                ?.let { fontName -> FontManager.createFont(fontName, style) }
                ?: Typeface.defaultFromStyle(style)
        } else {
            Typeface.defaultFromStyle(style)
        }
    }

    fun getFontSpannedText(text: String?, style: Int): CharSequence {
        val result = SpannableStringBuilder()
        if (text != null && text.isNotBlank()) {
            var startIndex = 0
            while (startIndex < text.length) {
                val unicodeBlock = Character.UnicodeBlock.of(text[startIndex])
                var endIndex = startIndex
                // For example "ab αβ" gives the runs "ab " and "αβ", because the space belongs to
                // the Basic Latin block.
                while (endIndex < text.length && Character.UnicodeBlock.of(text[endIndex]) == unicodeBlock) {
                    ++endIndex
                }
                val substring = text.substring(startIndex, endIndex)
                result.font(getTypefaceForText(substring, style)) { append(substring) }
                startIndex = endIndex
            }
        }
        return SpannedString(result)
    }
}
