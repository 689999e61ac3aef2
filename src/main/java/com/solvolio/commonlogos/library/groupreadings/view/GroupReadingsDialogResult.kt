/*
 * Parcelable carrier for the reading-plan id, title and resource-ownership flag that the group
 * readings screen hands back when navigating away.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class GroupReadingsDialogResult(val readingPlanId: String,
                                     val readingPlanTitle: String,
                                     val ownsReadingPlanResource: Boolean): Parcelable
