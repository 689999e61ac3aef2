/*
 * Holds a request for a template's sections: template and key are required, while language,
 * syntaxVersion and applicationFamily default to null.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.libraryreportsapi.models.ApplicationFamily
import com.solvolio.data.network.libraryreportsapi.models.QuerySyntaxVersion

@JsonClass(generateAdapter = true)
data class GetTemplateSectionsRequestDto(
    val template: ReportTemplate,
    val key: ReportKeyDto,
    val language: String? = null,
    val syntaxVersion: QuerySyntaxVersion? = null,
    val applicationFamily: ApplicationFamily? = null
)
