/*
 * Models which insights card is shown maximized, as a closed set that Jackson reads and writes by
 * name. Every variant but RelatedBooks holds no data and is a singleton, while RelatedBooks
 * carries a resource type string.
 */
package com.solvolio.insights.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype is chosen by a property named item inside the same JSON object, so
 * {"item":"factbook"} maps to Factbook.
 */
@JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    property = "item",
    use = JsonTypeInfo.Id.NAME,
)
/**
 * These names are the values on the wire, so renaming a Kotlin type is harmless but changing a
 * name string breaks JSON already stored or received; note that ReferenceRelations is written as
 * relationsForReference.
 */
@JsonSubTypes(
    value = [
        JsonSubTypes.Type(name = "crossReferences", value = MaximizedInsightsCard.CrossReferences::class),
        JsonSubTypes.Type(name = "factbook", value = MaximizedInsightsCard.Factbook::class),
        JsonSubTypes.Type(name = "parallelPassages", value = MaximizedInsightsCard.ParallelPassages::class),
        JsonSubTypes.Type(name = "relationsForReference", value = MaximizedInsightsCard.ReferenceRelations::class),
        JsonSubTypes.Type(name = "relatedBooks", value = MaximizedInsightsCard.RelatedBooks::class),
        JsonSubTypes.Type(name = "translation", value = MaximizedInsightsCard.Translation::class),
        JsonSubTypes.Type(name = "wordInfo", value = MaximizedInsightsCard.WordInfo::class),
        JsonSubTypes.Type(name = "debugRichText", value = MaximizedInsightsCard.DebugRichText::class),
        JsonSubTypes.Type(name = "debugResourceInfo", value = MaximizedInsightsCard.DebugResourceInfo::class),
    ],
)
sealed interface MaximizedInsightsCard {
    data object CrossReferences : MaximizedInsightsCard

    data object Factbook : MaximizedInsightsCard

    data object ParallelPassages : MaximizedInsightsCard

    data object ReferenceRelations : MaximizedInsightsCard

    /**
     * The JSON key is type, not resourceType, so {"item":"relatedBooks","type":"x"} yields
     * RelatedBooks("x").
     */
    data class RelatedBooks(@JsonProperty("type") val resourceType: String) : MaximizedInsightsCard

    data object Translation : MaximizedInsightsCard

    data object WordInfo : MaximizedInsightsCard

    data object DebugRichText : MaximizedInsightsCard

    data object DebugResourceInfo : MaximizedInsightsCard
}
