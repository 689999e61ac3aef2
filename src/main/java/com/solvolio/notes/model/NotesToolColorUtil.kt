/*
 * Maps each NoteColor value to an Android color resource and turns that resource into a packed
 * color int. getColor passes the result of getColorResource to ContextCompat.getColor with the
 * application context, and getColorResource reads the fixed colorMap lookup table.
 */
package com.solvolio.notes.model

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor

object NotesToolColorUtil {

    /**
     * The application context must be available when this is called. A NoteColor missing from
     * colorMap reaches ContextCompat.getColor as resource id 0.
     */
    fun getColor(noteColor: NoteColor) = ContextCompat.getColor(ApplicationUtility.getApplicationContext(),
        getColorResource(
            noteColor
        )
    )

    @ColorRes
    fun getColorResource(noteColor: NoteColor): Int {
        // Zero is returned for unmapped colors; Android never assigns 0 as a resource id.
        return colorMap[noteColor] ?: 0
    }

    /**
     * There are 32 entries: eight hues (gray, red, orange, yellow, green, blue, purple, violet),
     * each in dark, normal, light and pale shades, with every shade mapped to its own resource.
     */
    @ColorRes
    private val colorMap = mapOf(
        NoteColor.darkGray to R.color.note_icon_color_darkgray,
        NoteColor.gray to R.color.note_icon_color_gray,
        NoteColor.lightGray to R.color.note_icon_color_lightgray,
        NoteColor.paleGray to R.color.note_icon_color_palegray,
        NoteColor.darkRed to R.color.note_icon_color_darkred,
        NoteColor.red to R.color.note_icon_color_red,
        NoteColor.lightRed to R.color.note_icon_color_lightred,
        NoteColor.paleRed to R.color.note_icon_color_palered,
        NoteColor.darkOrange to R.color.note_icon_color_darkorange,
        NoteColor.orange to R.color.note_icon_color_orange,
        NoteColor.lightOrange to R.color.note_icon_color_lightorange,
        NoteColor.paleOrange to R.color.note_icon_color_paleorange,
        NoteColor.darkYellow to R.color.note_icon_color_darkyellow,
        NoteColor.yellow to R.color.note_icon_color_yellow,
        NoteColor.lightYellow to R.color.note_icon_color_lightyellow,
        NoteColor.paleYellow to R.color.note_icon_color_paleyellow,
        NoteColor.darkGreen to R.color.note_icon_color_darkgreen,
        NoteColor.green to R.color.note_icon_color_green,
        NoteColor.lightGreen to R.color.note_icon_color_lightgreen,
        NoteColor.paleGreen to R.color.note_icon_color_palegreen,
        NoteColor.darkBlue to R.color.note_icon_color_darkblue,
        NoteColor.blue to R.color.note_icon_color_blue,
        NoteColor.lightBlue to R.color.note_icon_color_lightblue,
        NoteColor.paleBlue to R.color.note_icon_color_paleblue,
        NoteColor.darkPurple to R.color.note_icon_color_darkpurple,
        NoteColor.purple to R.color.note_icon_color_purple,
        NoteColor.lightPurple to R.color.note_icon_color_lightpurple,
        NoteColor.palePurple to R.color.note_icon_color_palepurple,
        NoteColor.darkViolet to R.color.note_icon_color_darkviolet,
        NoteColor.violet to R.color.note_icon_color_violet,
        NoteColor.lightViolet to R.color.note_icon_color_lightviolet,
        NoteColor.paleViolet to R.color.note_icon_color_paleviolet
    )
}
