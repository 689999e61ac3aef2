package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

/**
 * Only collectionPickerKind is required; an absent list stays null rather than empty.
 */
@JsonClass(generateAdapter = true)
public data class CollectionPickerConfigurationDto(
  val supportedCollectionKinds: List<ResourceCollectionKind>? = null,
  val collectionPickerKind: CollectionPickerKind,
  val supportedSystemCollectionKinds: List<SystemCollectionKind>? = null,
  val maxQuickCollectionResources: Int? = null,
)
