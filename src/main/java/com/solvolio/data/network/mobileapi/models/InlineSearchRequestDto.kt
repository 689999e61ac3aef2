/*
 * Holds the nullable parameters of an inline search request, such as query, kind, resource fields,
 * offset, limit and syntaxVersion, with @JsonClass asking Moshi for a dedicated adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class InlineSearchRequestDto(
  public val query: String?,
  public val kind: SearchKind?,
  public val resourceId: String?,
  public val resourceVersion: String?,
  public val reference: String?,
  public val offset: Int?,
  public val limit: Int?,
  public val contextualizationKind: ContextualizationKind?,
  public val generateTitleLinks: Boolean?,
  public val syntaxVersion: SyntaxVersion?,
)
