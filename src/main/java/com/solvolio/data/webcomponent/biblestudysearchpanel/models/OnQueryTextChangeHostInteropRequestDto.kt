/*
 * Holds the query text taken from a JSON message, and queryText may be null, which is also its
 * default.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class OnQueryTextChangeHostInteropRequestDto @JsonCreator constructor(
    @JsonProperty("queryText") val queryText: String? = null
)
