/*
 * Translation error payload; each field is optional and stays null when absent.
 */
package com.solvolio.data.network.machinetranslationapi.v1.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorDataDto(
    val kind: ErrorKind? = null,

    val message: String? = null,

    val supportsRetry: Boolean? = null,
)
