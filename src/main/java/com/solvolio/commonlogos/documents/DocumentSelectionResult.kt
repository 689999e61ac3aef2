/*
 * A Parcelable pair of a document id and its optional title.
 */
package com.solvolio.commonlogos.documents

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DocumentSelectionResult(val documentId: String, val title: String?) : Parcelable
