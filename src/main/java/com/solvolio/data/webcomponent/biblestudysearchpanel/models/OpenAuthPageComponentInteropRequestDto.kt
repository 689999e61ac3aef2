/*
 * Request carrying an optional auth page purpose, null when absent.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpenAuthPageComponentInteropRequestDto(
  public val purpose: AuthPagePurpose? = null,
)
