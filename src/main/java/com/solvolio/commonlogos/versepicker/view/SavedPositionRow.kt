/*
 * Holds one saved-position row: Bible reference, title, pin state, optional stored id.
 */
package com.solvolio.commonlogos.versepicker.view

import com.solvolio.datatypes.IBibleReference

data class SavedPositionRow(
    val reference: IBibleReference,
    val title: String,
    val isPinned: Boolean = false,
    val savedPositionId: Long? = null
)
