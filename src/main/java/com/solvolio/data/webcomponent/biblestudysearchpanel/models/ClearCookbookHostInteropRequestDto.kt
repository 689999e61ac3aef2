package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * DTO that represents a [ClearCookbookHostInteropRequest].
 */
@JsonClass(generateAdapter = true)
public class ClearCookbookHostInteropRequestDto
