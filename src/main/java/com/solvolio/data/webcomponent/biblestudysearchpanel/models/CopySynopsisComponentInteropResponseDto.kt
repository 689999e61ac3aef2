/*
 * Reply to a synopsis copy; a missing "failed" key leaves null, which callers must tell apart from
 * an explicit false.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

internal data class CopySynopsisComponentInteropResponseDto @JsonCreator constructor(
    @JsonProperty("failed")
    val failed: Boolean? = null,
)
