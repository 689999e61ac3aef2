package com.solvolio.digitallibrary.resource.picker.parallel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An immutable structured argument for requesting a list of parallel resources.
 */
@Parcelize
data class ParallelBooksArguments(
    val resourceId: String,
    val resourceVersion: String? = null,
    val indexedOffset: Int? = null,
    val indexedLength: Int? = null,
    val workspaceSectionId: String? = null,
    val title: String? = null,
    val reference: String? = null,
    val headword: String? = null,
    val headwordLanguage: String? = null,
    val showsEmptyMessage: Boolean,
    val onlineOnly: Boolean,
    val allowFallback: Boolean,
    val biblesOnly: Boolean
) : Parcelable
