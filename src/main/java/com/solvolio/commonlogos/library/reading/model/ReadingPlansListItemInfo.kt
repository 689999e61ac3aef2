/*
 * Holds the display data for one reading-plan row: titles, cover resource, due flag, progress as a
 * number and as text, and the callbacks a row's click and popup menu invoke.
 */
package com.solvolio.commonlogos.library.reading.model

import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.utility.group.GroupInfo
import com.solvolio.utility.view.popup.PopupAction

/**
 * Generated equality compares lambda fields by reference, so two items built with new lambdas are
 * never equal even when all text matches.
 */
data class ReadingPlansListItemInfo (
        val planId: String,
        val readingPlanTitle: String,
        val resourceTitle: String?,
        val resourceInfo: IResourceInfo?,
        val due: Boolean,
        val completedDataText: String?,
        val group: GroupInfo?,
        val mainAction: () -> Unit,
        val secondaryAction: (() -> Unit)?,
        val popupActions : List<PopupAction>,
        val percentComplete : Int,
        val percentCompleteText : String
) : IReadingPlansListItemInfo
