/*
 * Pairs a section id with its drag source and its drop view.
 */
package com.solvolio.workspace.dragdrop

import android.view.View

data class DragSection(
    val sectionId: String,
    val dragTarget: DragTarget,
    val dropTarget: View,
)
