package com.solvolio.commonlogos.sermons.models

import com.solvolio.data.xamarin.sermonsapi.models.AutoPublishSettingsDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentPassageOptionsDto
import com.solvolio.data.xamarin.sermonsapi.models.SermonDocumentSavedStyleDto
import com.squareup.moshi.JsonClass

/**
 * View settings of a sermon.
 */
@JsonClass(generateAdapter = true)
data class SermonViewSettings(
    /** Settings for the automatic uploading of the sermon. */
    var autoPublish: AutoPublishSettingsDto? = null,
    /// <summary>
    /// Gets or sets a value indicating whether the editor has spell checking enabled.
    /// </summary>
    var checkSpelling: Boolean? = null,

    /**
     * Gets or sets the UI mode with which a client should show the sermon.
     */
    var mode: SermonViewMode = SermonViewMode.ALL,

    var passageOptions: SermonDocumentPassageOptionsDto? = null,

    var savedStyles: List<SermonDocumentSavedStyleDto?>? = null,

    var showHighlighting: Boolean? = null,

    var showLeftSidebar: Boolean? = null,

    var showRightSidebar: Boolean? = null,

    var showInlineFind: Boolean? = null,

    var showSlides: Boolean? = null,

    var slideThemeMediaId: String? = null,
)
