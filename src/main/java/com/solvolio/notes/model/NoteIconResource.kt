/*
 * Holds one indicator's drawables and its color state for an icon or indicator picker entry.
 */
package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator

data class NoteIconResource(
    val noteIndicator: NoteIndicator,
    val backgroundResource: Int,
    val foregroundResourceLight: Int,
    val foregroundResourceDark: Int,
    var color: Int,
    var useLightForeground: Boolean,
    var currentlySelected: Boolean
)
