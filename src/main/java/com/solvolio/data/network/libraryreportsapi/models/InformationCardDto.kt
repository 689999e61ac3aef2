/*
 * Data holder for an information card; all five properties are nullable and default to null, so
 * any may be omitted.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class InformationCardDto(
    public val icon: ReportIconKind? = null,
    public val title: String? = null,
    public val titleLanguage: String? = null,
    public val subtitle: String? = null,
    public val descriptionRichText: String? = null,
)
