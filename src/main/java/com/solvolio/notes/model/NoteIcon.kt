/*
 * Maps a note's indicator and color to drawable and color resource IDs for drawing note icons and
 * pickers. Each icon is a background drawable with, for some indicators, a glyph on top; the glyph
 * comes in a white and a dark version. Which version is used depends only on whether the note
 * color is in lightForegroundList. getIndicatorIconResources and getColorResourcesInShadeOrder
 * build whole picker lists in fixed orders. Lookups return 0 when an indicator has no entry in a
 * map.
 */
package com.solvolio.notes.model

import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator

object NoteIcon {
    /**
     * Gives every indicator listed in noteIndicatorList a background. Indicators that also have a
     * glyph share the plain background box, except circleX, whose glyph sits on the circle.
     */
    private val indicatorBackgroundMap = mapOf(
        NoteIndicator.hidden to R.drawable.ic_menu_no_notebook,
        NoteIndicator.box to R.drawable.ic_menu_note_box,
        NoteIndicator.exclamation to R.drawable.ic_menu_note_background_box,
        NoteIndicator.x to R.drawable.ic_menu_note_background_box,
        NoteIndicator.question to R.drawable.ic_menu_note_background_box,
        NoteIndicator.circle to R.drawable.ic_menu_note_circle,
        NoteIndicator.triangle to R.drawable.ic_menu_note_triangle,
        NoteIndicator.star to R.drawable.ic_menu_note_star,
        NoteIndicator.clipping to R.drawable.ic_menu_note_clipping,
        NoteIndicator.community to R.drawable.ic_menu_note_community,
        NoteIndicator.highlight to R.drawable.ic_menu_note_highlight,
        NoteIndicator.plus to R.drawable.ic_menu_note_background_box,
        NoteIndicator.minus to R.drawable.ic_menu_note_background_box,
        NoteIndicator.checkmark to R.drawable.ic_menu_note_background_box,
        NoteIndicator.circleX to R.drawable.ic_menu_note_circle,
        NoteIndicator.square to R.drawable.ic_menu_note_background_box,
        NoteIndicator.pentagon to R.drawable.ic_menu_note_pentagon,
        NoteIndicator.hexagon to R.drawable.ic_menu_note_hexagon,
        NoteIndicator.fourPointStar to R.drawable.ic_menu_note_four_point_star,
        NoteIndicator.sixPointStar to R.drawable.ic_menu_note_six_point_star,
        NoteIndicator.heart to R.drawable.ic_menu_note_heart,
        NoteIndicator.paperclip to R.drawable.ic_menu_note_paperclip,
        NoteIndicator.label to R.drawable.ic_menu_note_label,
        NoteIndicator.speechBubble to R.drawable.ic_menu_note_speech_bubble,
        NoteIndicator.externalLink to R.drawable.ic_menu_note_external_link,
        NoteIndicator.link to R.drawable.ic_menu_note_link,
        NoteIndicator.crossReference to R.drawable.ic_menu_note_cross_reference,
        NoteIndicator.dagger to R.drawable.ic_menu_note_dagger,
        NoteIndicator.doubleDagger to R.drawable.ic_menu_note_double_dagger,
        NoteIndicator.workflow to R.drawable.ic_menu_note_workflow,
        NoteIndicator.guide to R.drawable.ic_menu_note_guide,
        NoteIndicator.lightBulb to R.drawable.ic_menu_note_light_bulb,
    )

    // white glyphs drawn over the background, used with colors in lightForegroundList
    private val indicatorForegroundLightMap = mapOf(
        NoteIndicator.exclamation to R.drawable.ic_menu_note_exclamation_white,
        NoteIndicator.x to R.drawable.ic_menu_note_x_white,
        NoteIndicator.question to R.drawable.ic_menu_note_question_white,
        NoteIndicator.plus to R.drawable.ic_menu_note_plus_white,
        NoteIndicator.minus to R.drawable.ic_menu_note_minus_white,
        NoteIndicator.checkmark to R.drawable.ic_menu_note_checkmark_white,
        NoteIndicator.circleX to R.drawable.ic_menu_note_x_white
    )

    // dark glyphs drawn over the background, used with all other colors
    private val indicatorForegroundDarkMap = mapOf(
        NoteIndicator.exclamation to R.drawable.ic_menu_note_exclamation_dark,
        NoteIndicator.x to R.drawable.ic_menu_note_x_dark,
        NoteIndicator.question to R.drawable.ic_menu_note_question_dark,
        NoteIndicator.plus to R.drawable.ic_menu_note_plus_dark,
        NoteIndicator.minus to R.drawable.ic_menu_note_minus_dark,
        NoteIndicator.checkmark to R.drawable.ic_menu_note_checkmark_dark,
        NoteIndicator.circleX to R.drawable.ic_menu_note_x_dark
    )
    
    /**
     * Colors that take white glyphs: all the dark shades, the normal shades except yellow, and
     * lightGray. Any color not listed here, such as yellow or any pale shade, gets the dark glyph.
     */
    private val lightForegroundList = listOf(
        NoteColor.darkGray,
        NoteColor.darkRed,
        NoteColor.darkOrange,
        NoteColor.darkYellow,
        NoteColor.darkGreen,
        NoteColor.darkBlue,
        NoteColor.darkPurple,
        NoteColor.darkViolet,
        NoteColor.gray,
        NoteColor.red,
        NoteColor.orange,
        NoteColor.green,
        NoteColor.blue,
        NoteColor.purple,
        NoteColor.violet,
        NoteColor.lightGray
    )

    /**
     * Sets the order of the indicator picker; it is kept apart from indicatorBackgroundMap because
     * that map is built in a different order.
     */
    private val noteIndicatorList = listOf(
        NoteIndicator.hidden,
        NoteIndicator.box,
        NoteIndicator.exclamation,
        NoteIndicator.x,
        NoteIndicator.question,
        NoteIndicator.plus,
        NoteIndicator.minus,
        NoteIndicator.checkmark,
        NoteIndicator.circleX,
        NoteIndicator.square,
        NoteIndicator.circle,
        NoteIndicator.triangle,
        NoteIndicator.pentagon,
        NoteIndicator.hexagon,
        NoteIndicator.fourPointStar,
        NoteIndicator.star,
        NoteIndicator.sixPointStar,
        NoteIndicator.heart,
        NoteIndicator.clipping,
        NoteIndicator.highlight,
        NoteIndicator.paperclip,
        NoteIndicator.label,
        NoteIndicator.community,
        NoteIndicator.speechBubble,
        NoteIndicator.externalLink,
        NoteIndicator.link,
        NoteIndicator.crossReference,
        NoteIndicator.dagger,
        NoteIndicator.doubleDagger,
        NoteIndicator.workflow,
        NoteIndicator.guide,
        NoteIndicator.lightBulb
    )

    /**
     * The four shade lists share one hue order (gray, red, orange, yellow, green, blue, purple,
     * violet), which getColorsInShadeOrder relies on.
     */
    private val darkColors = listOf(
        NoteColor.darkGray, NoteColor.darkRed, NoteColor.darkOrange, NoteColor.darkYellow,
        NoteColor.darkGreen, NoteColor.darkBlue, NoteColor.darkPurple, NoteColor.darkViolet,
    )

    private val normalColors = listOf(
        NoteColor.gray, NoteColor.red, NoteColor.orange, NoteColor.yellow,
        NoteColor.green, NoteColor.blue, NoteColor.purple, NoteColor.violet,
    )

    private val lightColors = listOf(
        NoteColor.lightGray, NoteColor.lightRed, NoteColor.lightOrange, NoteColor.lightYellow,
        NoteColor.lightGreen, NoteColor.lightBlue, NoteColor.lightPurple, NoteColor.lightViolet,
    )

    private val paleColors = listOf(
        NoteColor.paleGray, NoteColor.paleRed, NoteColor.paleOrange, NoteColor.paleYellow,
        NoteColor.paleGreen, NoteColor.paleBlue, NoteColor.palePurple, NoteColor.paleViolet,
    )

    fun getColor(noteColor: NoteColor): Int {
        // Returns whatever NotesToolColorUtil gives; the lookups by Int in
        // useLightForegroundColor(Int) depend on it.
        return NotesToolColorUtil.getColorResource(noteColor)
    }

    fun getBackgroundResource(indicator: NoteIndicator): Int {
        // Returns 0 rather than null for an indicator with no background entry, so callers must
        // treat 0 as no drawable.
        return indicatorBackgroundMap[indicator] ?: 0
    }

    /**
     * For example, exclamation with red gives the white exclamation glyph, with yellow the dark
     * one, and circle with any color gives 0 because it has no glyph.
     */
    fun getForegroundResource(indicator: NoteIndicator, noteColor: NoteColor): Int {
        return if (lightForegroundList.contains(noteColor)) {
            indicatorForegroundLightMap[indicator] ?: 0
        } else {
            indicatorForegroundDarkMap[indicator] ?: 0
        }
    }

    /**
     * Builds one entry per indicator in noteIndicatorList order, all sharing the same color and
     * light-glyph flag. Each entry carries both glyph versions so the view can choose one.
     */
    fun getIndicatorIconResources(noteColor: NoteColor): List<NoteIconResource> {
        val noteIconResources = arrayListOf<NoteIconResource>()

        noteIndicatorList.forEach { noteIndicator ->
            // loop through dark, light, just background
            // get them all from the dictionaries
            val background = indicatorBackgroundMap[noteIndicator] ?: 0
            // 0 for the indicators without a glyph, which draw only their background.
            val foregroundLight = indicatorForegroundLightMap[noteIndicator] ?: 0
            val foregroundDark = indicatorForegroundDarkMap[noteIndicator] ?: 0
            val color = getColor(noteColor)
            val useLightForegroundColor = useLightForegroundColor(noteColor)

            // Every entry starts unselected; marking the current indicator is left to the caller.
            noteIconResources.add(NoteIconResource(
                noteIndicator,
                background,
                foregroundLight,
                foregroundDark,
                color,
                useLightForegroundColor,
                false
            ))
        }

        return noteIconResources
    }

    /**
     * Yields the four shade lists in sequence, dark first, then normal, light and pale, so index i
     * has shade i / 8 and hue i % 8. For example, index 10 is orange and index 27 is paleYellow.
     * Every entry starts unselected.
     */
    fun getColorResourcesInShadeOrder(): List<NoteColorResource> {
        val noteColors = getColorsInShadeOrder()
        val colorResources = arrayListOf<NoteColorResource>()
        noteColors.forEach {
            val color = getColor(it)
            colorResources.add(NoteColorResource(it, color,false))
        }
        return colorResources
    }

    /**
     * Works on an already resolved color Int: resolves each color in lightForegroundList and
     * returns true if any of them equals colorResource. The loop has no early exit, so it always
     * checks the whole list.
     */
    fun useLightForegroundColor(colorResource: Int): Boolean {
        var result = false
        lightForegroundList.forEach {
            if (getColor(it) == colorResource) {
                result = true
            }
        }
        return result
    }

    /**
     * Same rule as getForegroundResource, applied to the NoteColor itself rather than its resolved
     * Int.
     */
    fun useLightForegroundColor(noteColor: NoteColor): Boolean {
        return lightForegroundList.contains(noteColor)
    }

    /**
     * Returns a new list on each call, so callers may change it without touching the shade lists.
     */
    private fun getColorsInShadeOrder(): List<NoteColor> {
        val colors = arrayListOf<NoteColor>()
        colors.addAll(darkColors)
        colors.addAll(normalColors)
        colors.addAll(lightColors)
        colors.addAll(paleColors)
        return colors
    }
}
