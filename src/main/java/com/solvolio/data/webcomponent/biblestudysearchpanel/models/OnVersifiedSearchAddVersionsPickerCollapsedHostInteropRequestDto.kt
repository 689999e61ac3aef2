package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * Request DTO for the onVersifiedSearchAddVersionsPickerCollapsed host interop call.
 * It carries no parameters.
 */
@JsonClass(generateAdapter = true)
class OnVersifiedSearchAddVersionsPickerCollapsedHostInteropRequestDto
