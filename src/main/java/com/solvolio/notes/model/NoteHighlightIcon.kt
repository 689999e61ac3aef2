/*
 * Maps note highlight style paths to drawable and color resources, and builds the palette lists a
 * style picker shows. getPalettes builds the ordered palette titles once. getPaletteMap fills a
 * title-to-styles map through getMarkupStyle on its first call; on later calls it only rebuilds
 * the recent palette through updateRecent. The icon lookups all go through highlightIconMap: a
 * non-blank path missing from it counts as user-generated, and a blank path is decided by the
 * note's NoteHighlight value. bindIcon combines the list resource and the setBackgroundColor test
 * to fill a background and a foreground ImageView.
 */
package com.solvolio.notes.model

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.R
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupInternalStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyleCategory
import com.solvolio.digitallibrary.visualmarkup.VisualMarkupPalette
import com.solvolio.documents.contracts.highlighting.HighlightingManager

/**
 * A singleton whose palette caches live for the whole process and are shared by every caller.
 */
object NoteHighlightIcon {

    // style path -> icon drawable
    private val highlightIconMap: Map<String, Int> = mapOf(
        "Blue" to R.drawable.highlight_style_background_blue,
        "Brown" to R.drawable.highlight_style_background_brown,
        "Gray" to R.drawable.highlight_style_background_gray,
        "Green" to R.drawable.highlight_style_background_green,
        "Orange" to R.drawable.highlight_style_background_orange,
        "Pink" to R.drawable.highlight_style_background_pink,
        "Purple" to R.drawable.highlight_style_background_purple,
        "Red" to R.drawable.highlight_style_background_red,
        "Yellow" to R.drawable.highlight_style_background_yellow,
        "AllCaps" to R.drawable.highlight_style_emphasis_all_caps,
        "BlueUnderline" to R.drawable.highlight_style_emphasis_blue_underline,
        "BoldText" to R.drawable.highlight_style_emphasis_bold_text,
        "Box" to R.drawable.highlight_style_emphasis_box,
        "Brackets" to R.drawable.highlight_style_emphasis_brackets,
        "ColorBox" to R.drawable.highlight_style_emphasis_color_box,
        "DoubleBox" to R.drawable.highlight_style_emphasis_double_box,
        "DoubleUnderline" to R.drawable.highlight_style_emphasis_double_underline,
        "Exclamation" to R.drawable.highlight_style_emphasis_exclamation,
        "GreenUnderline" to R.drawable.highlight_style_emphasis_green_underline,
        "InlinePointers" to R.drawable.highlight_style_emphasis_inline_pointers,
        "LargeText" to R.drawable.highlight_style_emphasis_large_text,
        "LeftMarginBarRed" to R.drawable.highlight_style_emphasis_left_margin_bar_red,
        "LeftMarginPointer" to R.drawable.highlight_style_emphasis_left_margin_pointer,
        "NewlineBeforeAndAfter" to R.drawable.highlight_style_emphasis_newline_before_and_after,
        "OnFire" to R.drawable.highlight_style_emphasis_on_fire,
        "OrangeOutline" to R.drawable.highlight_style_emphasis_orange_outline,
        "OrangeWavyUnderline" to R.drawable.highlight_style_emphasis_orange_wavy_underline,
        "Outline" to R.drawable.highlight_style_emphasis_outline,
        "PencilUnderline" to R.drawable.highlight_style_emphasis_pencil_underline,
        "Question" to R.drawable.highlight_style_emphasis_question,
        "RedUnderline" to R.drawable.highlight_style_emphasis_red_underline,
        "Shadow" to R.drawable.highlight_style_emphasis_shadow,
        "Strike" to R.drawable.highlight_style_emphasis_strikethrough,
        "TripleUnderline" to R.drawable.highlight_style_emphasis_triple_underline,
        "YellowGlow" to R.drawable.highlight_style_emphasis_yellow_glow,
        "BlueForeground" to R.drawable.highlight_style_foreground_blue,
        "BrownForeground" to R.drawable.highlight_style_foreground_brown,
        "GrayForeground" to R.drawable.highlight_style_foreground_gray,
        "GreenForeground" to R.drawable.highlight_style_foreground_green,
        "OrangeForeground" to R.drawable.highlight_style_foreground_orange,
        "PinkForeground" to R.drawable.highlight_style_foreground_pink,
        "PurpleForeground" to R.drawable.highlight_style_foreground_purple,
        "RedForeground" to R.drawable.highlight_style_foreground_red,
        "YellowForeground" to R.drawable.highlight_style_foreground_yellow,
        "BlueHighlighter" to R.drawable.highlight_style_highlighter_blue,
        "BrownHighlighter" to R.drawable.highlight_style_highlighter_brown,
        "GrayHighlighter" to R.drawable.highlight_style_highlighter_gray,
        "GreenHighlighter" to R.drawable.highlight_style_highlighter_green,
        "OrangeHighlighter" to R.drawable.highlight_style_highlighter_orange,
        "PinkHighlighter" to R.drawable.highlight_style_highlighter_pink,
        "PurpleHighlighter" to R.drawable.highlight_style_highlighter_purple,
        "RedHighlighter" to R.drawable.highlight_style_highlighter_red,
        "YellowHighlighter" to R.drawable.highlight_style_highlighter_yellow,
        "Atonement" to R.drawable.highlight_style_inductive_atonement,
        "Believe" to R.drawable.highlight_style_inductive_believe,
        "Bless" to R.drawable.highlight_style_inductive_bless,
        "Blood" to R.drawable.highlight_style_inductive_blood,
        "Circumcised" to R.drawable.highlight_style_inductive_circumcised,
        "Clock" to R.drawable.highlight_style_inductive_clock,
        "ComingOfTheLord" to R.drawable.highlight_style_inductive_coming_of_the_lord,
        "Covenant" to R.drawable.highlight_style_inductive_convenant,
        "Cry" to R.drawable.highlight_style_inductive_cry,
        "Curse" to R.drawable.highlight_style_inductive_curse,
        "DayOfTheLord" to R.drawable.highlight_style_inductive_day_of_the_lord,
        "Death" to R.drawable.highlight_style_inductive_death,
        "Devil" to R.drawable.highlight_style_inductive_devil,
        "EternalLife" to R.drawable.highlight_style_inductive_eternal_life,
        "God" to R.drawable.highlight_style_inductive_god,
        "GodsLove" to R.drawable.highlight_style_inductive_gods_love,
        "Gospel" to R.drawable.highlight_style_inductive_gospel,
        "Grace" to R.drawable.highlight_style_inductive_grace,
        "Holy" to R.drawable.highlight_style_inductive_holy,
        "HolySpirit" to R.drawable.highlight_style_inductive_holy_spirit,
        "Israel" to R.drawable.highlight_style_inductive_israel,
        "JesusChrist" to R.drawable.highlight_style_inductive_jesus_christ,
        "Kingdom" to R.drawable.highlight_style_inductive_kingdom,
        "Land" to R.drawable.highlight_style_inductive_land,
        "Law" to R.drawable.highlight_style_inductive_law,
        "Listen" to R.drawable.highlight_style_inductive_listen,
        "Location" to R.drawable.highlight_style_inductive_location,
        "Love" to R.drawable.highlight_style_inductive_love,
        "Nations" to R.drawable.highlight_style_inductive_nations,
        "Pray" to R.drawable.highlight_style_inductive_pray,
        "Redeem" to R.drawable.highlight_style_inductive_redeem,
        "Remnant" to R.drawable.highlight_style_inductive_remnant,
        "Repent" to R.drawable.highlight_style_inductive_repent,
        "Righteous" to R.drawable.highlight_style_inductive_righteous,
        "Sign" to R.drawable.highlight_style_inductive_sign,
        "Sin" to R.drawable.highlight_style_inductive_sin,
        "Suffer" to R.drawable.highlight_style_inductive_suffer,
        "Tabernacle" to R.drawable.highlight_style_inductive_tabernacle,
        "Unholy" to R.drawable.highlight_style_inductive_unholy,
        "Unrighteous" to R.drawable.highlight_style_inductive_unrighteous,
        "Wrath" to R.drawable.highlight_style_inductive_wrath,
        "UserGenerated" to R.drawable.highlight_style_highlighter_user_generated,
        "____noHighlight" to R.drawable.ic_menu_no_notebook,
        "____highlight" to R.drawable.highlight_style_note_color_foreground_light
    )

    /**
     * Color resources keyed by bare color names; it is read only by
     * getHighlightBackgroundColorResource, which turns a style path into one of these keys.
     */
    private val backgroundColorMap: Map<String, Int> = mapOf(
        "Blue" to R.color.note_icon_color_blue,
        "Green" to R.color.note_icon_color_green,
        "Orange" to R.color.note_icon_color_orange,
        "Purple" to R.color.note_icon_color_purple,
        "Red" to R.color.note_icon_color_red,
        "Yellow" to R.color.note_icon_color_yellow,
        "Violet" to R.color.note_icon_color_violet,
        "Pink" to R.color.note_color_pink,
        "Gray" to R.color.note_icon_color_gray,
        "Brown" to R.color.note_color_brown
    )

    /**
     * Ordered palette titles, cached by getPalettes; null until the first build.
     */
    private var palettes: MutableList<String>? = null
    /**
     * Title-to-styles map whose insertion order follows palettes, so the recent palette comes
     * first when getHighlightStyle scans it.
     */
    private var paletteMap: LinkedHashMap<String, List<VisualMarkupNamedStyle>>? = null
    /**
     * The localized title of the recent palette, set during getPalettes; getMarkupStyle and
     * getPaletteMap compare titles against it to find the recent entry.
     */
    private var recentPaletteTitle = ""

    /**
     * Last list built by updateRecent; getRecent returns it as is until it is rebuilt.
     */
    private var recentStyles: ArrayList<VisualMarkupNamedStyle>? = null

    // palette titles: recent, the style categories, then the custom palettes; built once and cached
    fun getPalettes(context: Context): List<String> {

        // Starts from the cached list, or a fresh empty one; since the build always adds the
        // recent title, a built list is never empty and is not rebuilt on later calls.
        var palettes = NoteHighlightIcon.palettes ?: mutableListOf()

        // only build styles if palette array not yet initialized
        if (palettes.isEmpty()) {

            // note that the order of the palettes has a correspondence with
            // how the palette maps are built

            recentPaletteTitle = context.getString(R.string.notes_highlight_palette_recent)
            // The recent palette is always first; getMarkupStyle tests this title before any
            // category or custom title.
            palettes.add(recentPaletteTitle)

            // make generic palettes
            for (style in VisualMarkupNamedStyleCategory.entries) {
                // Custom keeps its enum name rather than a localized one, and getMarkupStyle
                // builds its comparison title the same way, so the two must stay in step.
                if (style != VisualMarkupNamedStyleCategory.Custom) {
                    // localized category name
                    palettes.add(style.localizedName(context))
                } else {
                    // the Custom category keeps its raw name
                    palettes.add(style.name)
                }
            }

            // make custom palettes
            HighlightingManager.getInstance().customMarkupPalettes.forEach { customPalette ->
                palettes.add(customPalette.paletteTitle)
            }

            // Custom palettes are read from HighlightingManager only during this first build;
            // palettes added later are not listed until the cache is cleared.
            this.palettes = palettes
        }

        return palettes
    }

    // palette map
    fun getPaletteMap(context: Context): Map<String, List<VisualMarkupNamedStyle>> {

        // Uses the cached titles, or builds them first, which also sets recentPaletteTitle.
        val palettes = palettes ?: getPalettes(context)

        // palette map
        val paletteMap = paletteMap ?: linkedMapOf()

        // On the first call every title is resolved through getMarkupStyle, in palette order.
        // Later calls skip that and only replace the recent palette with a freshly built list.
        if (paletteMap.isEmpty()) { // only build styles if map array not yet initialized

            // fill in contents
            palettes.forEach { title ->
                paletteMap[title] = getMarkupStyle(title, context)
            }

            // cache the map
            this.paletteMap = paletteMap
        }
        else {
            // update the recent styles palette, but only
            // when retrieving the map
            paletteMap[recentPaletteTitle] = updateRecent()

            // re-cache
            this.paletteMap = paletteMap
        }

        // The live cached map is returned, so the caller sees the same instance that later calls
        // update.
        return paletteMap
    }

    /**
     * Resolves a palette title to its styles: first the recent title, then each category palette,
     * then HighlightingManager's custom palettes. The first match wins, so a custom palette
     * sharing a category's title gets the category's styles; an unknown title yields an empty
     * list.
     */
    fun getMarkupStyle(title: String, context: Context): List<VisualMarkupNamedStyle> {

        // the recently used styles (up to 5)
        if (title == recentPaletteTitle) {
            // Returns the cached recent list if one exists and does not rebuild it; only
            // getPaletteMap's later calls refresh it.
            return getRecent()
        }

        // category palettes
        VisualMarkupNamedStyleCategory.entries.forEach { style ->

            // generic palettes only
            if (style != VisualMarkupNamedStyleCategory.Custom) {

                val name = style.localizedName(context)
                // A palette is constructed for each category on every call, only so its
                // paletteTitle can be compared with the requested title.
                val palette = VisualMarkupPalette(style, name)

                if (palette.paletteTitle == title)
                    return palette.paletteStyles
            } else {
                val name = style.name
                val customPalette = VisualMarkupPalette(style, name)

                if (customPalette.paletteTitle == title)
                    return customPalette.paletteStyles
            }
        }

        // custom palettes
        HighlightingManager.getInstance().customMarkupPalettes.forEach { customPalette ->
            if (customPalette.paletteTitle == title)
                return customPalette.paletteStyles
        }

        return listOf()
    }


    // the 'recently used' styles (up to 5)
    private fun getRecent(): List<VisualMarkupNamedStyle> {

        // Builds the recent list on first use, which also stores it in recentStyles.
        recentStyles ?: return updateRecent()
        return recentStyles as List<VisualMarkupNamedStyle>
    }

    /**
     * Rebuilds the recent palette: the active style first, then most-recently-used paths, with at
     * most 5 styles in total. For example, with active A and recent paths A, B, C, D, E, F, the
     * result is A, B, C, D, E: A is skipped the second time, and the loop stops once the count
     * reaches 5.
     */
    private fun updateRecent(): List<VisualMarkupNamedStyle> {
        // recent palette
        recentStyles = arrayListOf()

        // the active style
        val activeStylePath = HighlightingManager.getInstance().activeMarkupStylePath

        // Counts styles added so far, shared by the active-style step and the loop so the cap of 5
        // covers both.
        var numberOfStyles = 0

        // first one is the active style
        val activeVisualMarkupNamedStyle =
            HighlightingManager.getInstance().getStyleByStylePath(activeStylePath)
        // A path that HighlightingManager cannot resolve is left out and does not count toward the
        // cap.
        if (activeVisualMarkupNamedStyle != null) {
            recentStyles!!.add(activeVisualMarkupNamedStyle)
            ++numberOfStyles
        }

        // get recent styles
        val recentlyUsedStyles = HighlightingManager.getInstance().mostRecentlyUsedStylePaths
        for (style in recentlyUsedStyles) {
            // The cap is checked before each lookup, so unresolved paths after the fifth style are
            // never looked up.
            if (numberOfStyles >= 5) {
                break
            }

            val recentVisualMarkupNamedStyle =
                HighlightingManager.getInstance().getStyleByStylePath(style)
            if (recentVisualMarkupNamedStyle != null &&
                recentVisualMarkupNamedStyle.stylePath != activeStylePath){
                recentStyles!!.add(recentVisualMarkupNamedStyle)
                ++numberOfStyles
            }
        }

        // Guarantees the palette is never empty: with no resolvable active or recent style, it
        // holds only the fallback style.
        if (recentStyles!!.isEmpty()) {
            recentStyles!!.add(VisualMarkupPalette.getFallbackStyle())
        }

        return recentStyles as ArrayList<VisualMarkupNamedStyle>
    }

    /**
     * Finds the style object for a note's icon style, building the palette map first if needed.
     * Blank paths map to internal styles by highlight value. Any other path is matched against
     * every palette in map order, and null means no palette holds it.
     */
    fun getHighlightStyle(context: Context, noteIconStyle: NoteIconStyle): VisualMarkupNamedStyle? {
        if (paletteMap == null){
            getPaletteMap(context)
        }
        val markupStylePath = noteIconStyle.markupStyle
        // A blank path with any highlight value other than highlight or none falls through to the
        // palette search.
        if (markupStylePath.isBlank() && noteIconStyle.highlight == NoteHighlight.highlight)
            return VisualMarkupInternalStyle.HighlightWithColorStyleDefault
        else if (markupStylePath.isBlank() && noteIconStyle.highlight == NoteHighlight.none)
            return VisualMarkupInternalStyle.NoHighlightStyle
        // Because the recent palette is scanned first, a style found there is returned before the
        // same path in a category palette.
        for (paletteArray in paletteMap ?: emptyMap()) {
            for (style in paletteArray.value) {
                if (style.stylePath == noteIconStyle.markupStyle)
                    return style
            }
        }
        return null
    }

    /**
     * Icon for a note's style as shown on a note: a blank path is decided by the highlight value,
     * and any other path goes to the path-based lookup, where tint swaps the no-notebook icon for
     * its gray variant.
     */
    fun getHighlightResource(noteIconStyle: NoteIconStyle, tint: Boolean): Int {
        val markupStylePath = noteIconStyle.markupStyle
        if (markupStylePath.isBlank() && noteIconStyle.highlight == NoteHighlight.highlight)
            return R.drawable.highlight_style_note_color_foreground_light
        else if (markupStylePath.isBlank() && noteIconStyle.highlight == NoteHighlight.none)
            return R.drawable.ic_menu_no_notebook
        return getHighlightResource(markupStylePath, tint)
    }

    /**
     * List variant: it returns 0 where getHighlightResource would return the no-notebook icon, and
     * bindIcon treats 0 as "show nothing".
     */
    fun getHighlightResourceForList(noteIconStyle: NoteIconStyle): Int {
        val markupStylePath = noteIconStyle.markupStyle
        if (markupStylePath.isBlank() && noteIconStyle.highlight == NoteHighlight.highlight)
            return R.drawable.highlight_style_note_color_foreground_light
        else if (markupStylePath.isBlank() && noteIconStyle.highlight == NoteHighlight.none)
            return 0
        return getHighlightResourceForList(markupStylePath)
    }


    /**
     * Unlike the path-based overload, a user-generated path yields null here rather than the
     * user-generated icon. A blank path is decided by which internal style the object is, not by a
     * NoteHighlight value.
     */
    fun getHighlightResource(style: VisualMarkupNamedStyle, tint: Boolean): Int? {
        val markupStylePath = style.stylePath
        if (isUserGeneratedStyle(markupStylePath))
            return null
        if (markupStylePath.isBlank() && VisualMarkupInternalStyle.isInternalHighlightStyle(style))
            return R.drawable.highlight_style_note_color_foreground_light
        else if (markupStylePath.isBlank() && VisualMarkupInternalStyle.isInternalNoHighlightStyle(style))
            return R.drawable.ic_menu_no_notebook
        return getHighlightResource(markupStylePath, tint)
    }


    /**
     * Always returns a resource: the map entry, the user-generated icon, or the no-notebook icon.
     */
    private fun getHighlightResource(markupStylePath: String, tint: Boolean): Int {
        var resource = highlightIconMap[markupStylePath]
        // Any non-blank path missing from the map takes the user-generated icon, so only a blank
        // path is still null after this step.
        if (isUserGeneratedStyle(markupStylePath))
            resource = R.drawable.highlight_style_highlighter_user_generated
        if (resource == null)  // unknown style path falls back to the no-notebook icon
            resource = R.drawable.ic_menu_no_notebook
        // Tinting affects only the no-notebook icon, which becomes its gray variant; every other
        // resource passes through unchanged.
        if (tint) {
            resource = if (resource == R.drawable.ic_menu_no_notebook) {
                R.drawable.ic_menu_no_notebook_gray
            } else {
                resource
            }
        }
        return resource
    }

    /**
     * Same lookup as the private getHighlightResource, but returns 0 instead of the no-notebook
     * icon and ignores tinting. In practice only a blank path returns 0.
     */
    private fun getHighlightResourceForList(markupStylePath: String): Int {
        var resource = highlightIconMap[markupStylePath]
        if (isUserGeneratedStyle(markupStylePath))
            resource = R.drawable.highlight_style_highlighter_user_generated
        if (resource == null)
            return 0
        return resource
    }

    /**
     * Despite its name this only tests, and sets nothing: it is true only for a blank path
     * combined with highlight, the case where bindIcon paints the note color behind the icon.
     */
    fun setBackgroundColor(noteIconStyle: NoteIconStyle): Boolean {
        return noteIconStyle.markupStyle.isBlank() && noteIconStyle.highlight == NoteHighlight.highlight
    }

    /**
     * Reduces a style path to a color key. A path matches a color if it equals that color ignoring
     * case, or starts with it and ends with Background, Foreground or Highlighter, because the &&
     * terms bind before the || terms. For example, "PinkForeground" gives the pink color and
     * "BlueUnderline" gives 0.
     */
    fun getHighlightBackgroundColorResource(markupStyle: String): Int {
        val possibleStyles = arrayOf("Blue", "Green", "Orange", "Purple", "Red", "Violet", "Pink", "Yellow")
        var knownStyle = ""
        // There is no break, so if several colors match, the last one in possibleStyles wins.
        for (iconColor in possibleStyles) {
            if (markupStyle.equals(iconColor, true) || markupStyle.startsWith(iconColor, true) && (
                        markupStyle.endsWith("Background", true) || markupStyle.endsWith( "Foreground", true) || markupStyle.endsWith( "Highlighter", true))) {
                knownStyle = iconColor
            }
        }
        // With no match the lookup misses and 0 is returned.
        return backgroundColorMap[knownStyle] ?: 0
    }

    // a non-blank style path without a known icon
    private fun isUserGeneratedStyle(path : String): Boolean{
        // A user-generated style here means any non-blank path that has no icon in
        // highlightIconMap.
        return path.isNotBlank() && (highlightIconMap[path] == null)
    }


    /**
     * Fills a note's two-layer icon and returns whether anything was shown. On false, neither view
     * is touched, so the caller must hide or reset them.
     */
    fun bindIcon(iconStyle: NoteIconStyle, background : ImageView, foreground : ImageView) : Boolean {
        val resId = getHighlightResourceForList(iconStyle)
        if (resId == 0){
            return false
        }

        // The filter is cleared right after setting the image so a tint from an earlier bind does
        // not carry over to this icon.
        foreground.setImageResource(resId)
        foreground.clearColorFilter()
        // The background defaults to an empty drawable, so only the note-color case below shows a
        // box.
        background.setImageResource(R.drawable.empty_drawable)

        // In the blank-path highlight case, the foreground turns black unless
        // NoteIcon.useLightForegroundColor accepts the note color, and the box drawable is
        // multiplied by the color from iconStyle.colorResource.
        if (NoteHighlightIcon.setBackgroundColor(iconStyle)) {
           if (! NoteIcon.useLightForegroundColor(iconStyle.color)){
               // Set the foreground color to BLACK.
               foreground.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY)
           }
            background.setImageResource(R.drawable.ic_menu_note_background_box)
            background.setColorFilter(ContextCompat.getColor(background.context, iconStyle.colorResource), PorterDuff.Mode.MULTIPLY)
        }
        else {
            // Clears any note-color tint from an earlier bind so the empty background is not
            // colored.
            background.clearColorFilter()
        }
        return true
    }

}
