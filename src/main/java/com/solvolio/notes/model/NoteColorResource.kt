package com.solvolio.notes.model

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor

/**
 * Container class for UI representation of NoteColor enum
 */
data class NoteColorResource(val noteColor : NoteColor, val colorResource : Int, var currentlySelected : Boolean);
