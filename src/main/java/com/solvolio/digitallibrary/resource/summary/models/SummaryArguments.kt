/*
 * Bundles a resource id and version, language, article title, indexed offset and length into a
 * Parcelable whose parcel code @Parcelize generates.
 */
package com.solvolio.digitallibrary.resource.summary.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SummaryArguments(
    val resourceId: String,
    val resourceVersion: String,
    val language: String,
    val articleTitle: String,
    val indexedOffset: Int,
    val length: Int
) : Parcelable
