/*
 * Property-less class marked for a generated Moshi adapter; instances carry nothing.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ReportMetadataSettingsDto
