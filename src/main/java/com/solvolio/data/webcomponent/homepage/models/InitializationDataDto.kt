package com.solvolio.data.webcomponent.homepage.models

import com.squareup.moshi.JsonClass

/**
 * DTO for initialization data.
 */
@JsonClass(generateAdapter = true)
data class InitializationDataDto(
    val bestLocale: String,
    val supportedQuickstartCardKinds: List<CardKind>,
    val supportedExploreCardKinds: List<CardKind>,
    val supportedGetStartedCardKinds: List<CardKind>,
    val canSendAiAssistantMessage: Boolean? = null,
    val disableSearchInputAutoFocus: Boolean? = null,
    val edition: String? = null,
    val ctaLinkText: String? = null,
    val ctaLinkUrl: String? = null,
    val isCtaLinkExternal: Boolean? = null,
)
