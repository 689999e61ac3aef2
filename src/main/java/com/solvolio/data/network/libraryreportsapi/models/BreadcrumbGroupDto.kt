package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

/**
 * Group of breadcrumb links.
 * @param links List of breadcrumb links.
 */
@JsonClass(generateAdapter = true)
data class BreadcrumbGroupDto(
    val links: List<LinkDto>? = null,
)
