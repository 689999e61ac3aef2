package com.solvolio.digitallibrary.resource.picker.parallel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A result returned from a ParallelBooksPicker. It contains a resource type
 * and the resource ID of one of the resources in the list.
 */
@Parcelize
data class ParallelBooksPickerResult(
    val resourceType: String,
    val selectedResourceId: String
) : Parcelable
