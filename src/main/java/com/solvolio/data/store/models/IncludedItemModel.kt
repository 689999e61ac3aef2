/*
 * A Parcelable record of one item included with an offer, with ownership defaulting to false.
 */
package com.solvolio.data.store.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IncludedItemModel(
    val resourceId: String,
    val title: String,
    val authors: List<String>?,
    val owned: Boolean = false
) : Parcelable
