/*
 * Decoded events section: optional main, mentions and other link groups plus reference groups,
 * each null when absent.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class EventsSectionOutputDto(
  public val mainGroup: EventsLinkGroupDto? = null,
  public val mentionsGroup: EventsLinkGroupDto? = null,
  public val otherGroup: EventsLinkGroupDto? = null,
  public val referenceGroups: ReferenceGroupsDto? = null,
)
