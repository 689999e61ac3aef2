/*
 * Request body that Jackson builds through the annotated constructor, carrying the available
 * locale strings.
 */
package com.solvolio.commonlogos.search.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class GetInitializationDataComponentInteropRequestDto @JsonCreator constructor(
    @param:JsonProperty("availableLocales") val availableLocales: List<String>
)
