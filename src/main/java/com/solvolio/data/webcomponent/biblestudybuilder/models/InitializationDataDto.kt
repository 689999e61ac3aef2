/*
 * Startup settings for the Bible study builder component; the final three properties may be
 * omitted and default to null.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds this class's adapter, like the one shown for requests.
 */
@JsonClass(generateAdapter = true)
data class InitializationDataDto(
	val applicationFamily: ApplicationFamily,
	val applicationPlatform: ApplicationPlatform,
	val bestFormattingLocales: List<String>,
	val bestLocale: String,
	val isOffline: Boolean,
	val contentZoom: Double,
	val themeName: String,
	val isAiQuestionsEnabled: Boolean,
	val reference: BibleReferenceDto? = null,
	val sidebarProps: SidebarPropsDto? = null,
	val accessibilityLabel: String? = null,
)
