/*
 * One morph field entry holding a name, single and listed value codes, and an exclude flag, each
 * nullable.
 */
package com.solvolio.data.network.libraryautocompleteapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class MorphFieldDto(
    public val fieldName: String? = null,
    public val valueCode: String? = null,
    public val valueCodes: List<String>? = null,
    public val exclude: Boolean? = null,
)
