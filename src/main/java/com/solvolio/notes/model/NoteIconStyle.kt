/*
 * Wraps a NoteStyleDto and turns it into everything a note icon needs to draw. Null fields in the
 * DTO get defaults: yellow color, no highlight and a hidden indicator. A blank markup style
 * becomes "". The init block then looks up the drawable and color resource IDs once through
 * NoteIcon. Assigning indicator or color later does not recompute those resource fields. The
 * companion factories build fixed styles by feeding preset DTOs through the same constructor.
 */
package com.solvolio.notes.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.solvolio.commonlogos.LogosServices
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteStyleDto
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette

class NoteIconStyle(style: NoteStyleDto) {

    var indicator: NoteIndicator
    var color: NoteColor
    var highlight: NoteHighlight
    val markupStyle: String
    @DrawableRes
    var indicatorBackground: Int = 0
    @DrawableRes
    var indicatorForeground: Int = 0
    @ColorRes
    var colorResource: Int = 0

    companion object {
        fun getTempStyle(noteIndicator: NoteIndicator, noteColor: NoteColor) =
            NoteIconStyle(NoteStyleDto(noteIndicator, noteColor, NoteHighlight.none, ""))

        fun getTempHighlightStyle(style: String, highlightStyle: NoteHighlight) =
            NoteIconStyle(NoteStyleDto(NoteIndicator.box, NoteColor.yellow, highlightStyle, style))

        /**
         * Because this is a getter, each access builds a new instance rather than sharing one
         * object.
         */
        val defaultStyle get() = NoteIconStyle(
            NoteStyleDto(NoteIndicator.box, NoteColor.yellow, NoteHighlight.none, "")
        )

        val emptyStyle get() = NoteIconStyle(
            NoteStyleDto(NoteIndicator.hidden, NoteColor.yellow, NoteHighlight.none, "")
        )

        fun getRecentStyle(): NoteIconStyle {
            val activeStyle = LogosServices.getHighlightingManager().activeMarkupStyle
            // If the highlighting manager has no active markup style, the palette's fallback style
            // path is used, so styleId is never taken from a missing style.
            val styleId = activeStyle?.stylePath ?: VisualMarkupPalette.getFallbackStyle().stylePath
            return NoteIconStyle(
                NoteStyleDto(NoteIndicator.box, NoteColor.yellow, NoteHighlight.custom, styleId)
            )
        }
    }

    init {
        color = style.color ?: NoteColor.yellow
        highlight = style.highlight ?: NoteHighlight.none
        indicator = style.indicator ?: NoteIndicator.hidden
        // isNullOrBlank treats null, "" and whitespace such as "  " alike, so every one of them
        // ends up stored as "".
        markupStyle =
            if (style.markupStyle.isNullOrBlank()) "" else style.markupStyle ?: ""
        // These calls read the indicator and color assigned just above, so they must stay after
        // those assignments.
        setIndicatorBackground(indicator)
        setIndicatorForeground(indicator, color)
        setColorResource(color)
    }

    private fun setIndicatorBackground(indicator: NoteIndicator) {
        indicatorBackground = NoteIcon.getBackgroundResource(indicator)
    }

    private fun setIndicatorForeground(indicator: NoteIndicator, noteColor: NoteColor) {
        indicatorForeground = NoteIcon.getForegroundResource(indicator, noteColor)
    }

    private fun setColorResource(noteColor: NoteColor) {
        colorResource = NoteIcon.getColor(noteColor)
    }
}
