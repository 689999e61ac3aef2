/*
 * Holds the isLicensed flag of a host-interop request, which Jackson binds through the annotated
 * constructor.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class SetIsLicensedHostInteropRequestDto @JsonCreator constructor(
    @JsonProperty("isLicensed")
    val isLicensed: Boolean
)
