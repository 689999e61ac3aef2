/*
 * Carries a column name and a where clause, both empty by default, as a Parcelable value that
 * Moshi can serialize.
 */
package com.solvolio.commonlogos.library.resources.facet.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class SqlStatement(val column: String = "", val where: String = "") : Parcelable
