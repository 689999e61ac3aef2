/*
 * Holds a user's sermon view preferences, such as spelling checks, highlighting, which panels are
 * shown, passage options and saved styles. Every field is nullable and defaults to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

data class SermonViewSettingsDto(
    val autoPublish: AutoPublishSettingsDto? = null,
    val checkSpelling: Boolean? = null,
    val passageOptions: SermonDocumentPassageOptionsDto? = null,
    val savedStyles: List<SermonDocumentSavedStyleDto>? = null,
    val showHighlighting: Boolean? = null,
    val showOutline: Boolean? = null,
    val showRightSidebar: Boolean? = null,
    val showSlides: Boolean? = null
)
