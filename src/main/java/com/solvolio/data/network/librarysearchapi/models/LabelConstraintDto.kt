/*
 * Label constraint by class name, property name, reference list and match mode; every field is
 * optional and defaults to null.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LabelConstraintDto(

    val className: String? = null,

    val propertyName: String? = null,

    val references: List<String>? = null,

    val match: LabelConstraintMatch? = null
)
