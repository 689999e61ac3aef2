package com.solvolio.data.network.librarycatalogapi.v2.models

import com.squareup.moshi.JsonClass
import com.solvolio.data.network.librarycatalogapi.models.*

/**
 * A record from the library catalog service's v2 API. All fields are
 * optional and default to null.
 */
@JsonClass(generateAdapter = true)
internal data class RecordDto(
  val resourceId: String? = null,
  val revision: String? = null,
  val resourceName: String? = null,
  val resourceType: String? = null,
  val resourceTypeDisplayName: String? = null,
  val title: String? = null,
  val abbreviatedTitle: String? = null,
  val series: String? = null,
  val authors: List<String>? = null,
  val publishers: List<String>? = null,
  val publicationDate: String? = null,
  val electronicPublicationDate: String? = null,
  val languages: List<String>? = null,
  val subjects: List<String>? = null,
  val traits: List<String>? = null,
  val subjectReferences: List<SubjectReferenceDto>? = null,
  val citationFields: List<RecordCitationFieldDto>? = null,
  val descriptionRichText: String? = null,
  val copyright: String? = null,
  val extendedCopyrightRichText: String? = null,
  val milestoneIndexes: List<MilestoneIndexDto>? = null,
  val metadataLanguage: String? = null,
  val metadataVersion: String? = null,
  val isInternal: Boolean? = null,
  val communityRating: CommunityRatingDto? = null,
  val communityTags: List<CommunityTagDto>? = null,
  val userPriorityRules: List<PriorityRuleDto>? = null,
  val isUserLicensed: Boolean? = null,
  val isPlatformLicensed: Boolean? = null,
  val inPrintLibrary: Boolean? = null,
  val sellableStorefronts: List<String>? = null,
  val availableTo: List<String>? = null,
)
