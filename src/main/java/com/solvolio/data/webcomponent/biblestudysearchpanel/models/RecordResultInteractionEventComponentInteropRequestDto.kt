/*
 * Holds one interaction event on a search result as an immutable request that Jackson builds
 * through the annotated constructor. It has a required search id and interaction kind, plus
 * optional details about the result, resource and article.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only searchId and kind are non-nullable and have no default. Every other field is nullable and
 * defaults to null, so Kotlin callers may omit any detail they lack.
 */
data class RecordResultInteractionEventComponentInteropRequestDto @JsonCreator constructor(
    @param:JsonProperty("searchId")
    val searchId: String,
    @param:JsonProperty("resultIndex")
    val resultIndex: Int? = null,
    @param:JsonProperty("resultRelevanceScore")
    val resultRelevanceScore: Int? = null,
    @param:JsonProperty("resourceId")
    val resourceId: String? = null,
    @param:JsonProperty("resourceVersion")
    val resourceVersion: String? = null,
    @param:JsonProperty("articleName")
    val articleName: String? = null,
    @param:JsonProperty("articleIndexedOffset")
    val articleIndexedOffset: Int? = null,
    @param:JsonProperty("summarizeTimeInSeconds")
    val summarizeTimeInSeconds: Int? = null,
    @param:JsonProperty("rawReference")
    val rawReference: String? = null,
    @param:JsonProperty("isAnswer")
    val isAnswer: Boolean? = null,
    @param:JsonProperty("cardKind")
    val cardKind: AllSearchCardKind? = null,
    @param:JsonProperty("kind")
    val kind: ResultInteractionKind
)
