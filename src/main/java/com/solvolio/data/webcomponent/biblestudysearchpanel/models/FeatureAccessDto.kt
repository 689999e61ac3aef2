/*
 * Holds optional feature flags alongside FreeUsageDto preview values. Every property is nullable
 * and defaults to null, so any subset of them can be constructed or parsed.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

/**
 * FeatureAccessDtoJsonAdapter falls back on these null defaults for any key that is absent from
 * the JSON.
 */
@JsonClass(generateAdapter = true)
public data class FeatureAccessDto(
  public val semanticEngine: Boolean? = null,
  public val semanticEnginePreview: FreeUsageDto? = null,
  public val aiBibleSearch: Boolean? = null,
  public val aiBibleSearchPreview: FreeUsageDto? = null,
  public val resultSummarization: Boolean? = null,
  public val resultsSynopsis: Boolean? = null,
  public val resultsSynopsisPreview: FreeUsageDto? = null,
  public val bibleResultsSynopsis: Boolean? = null,
  public val bibleResultsSynopsisPreview: FreeUsageDto? = null,
  public val interactiveAdditionalVersionHeaders: Boolean? = null,
  public val openMobileSubscriptionPage: Boolean? = null,
  public val isFreeTrialEligible: Boolean? = null,
  public val aiAssistant: Boolean? = null,
)
