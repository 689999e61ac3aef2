/*
 * Holds one app action: its required kind and optional library details.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AppActionDto(
    val kind: AppActionKind,
    val library: LibraryAppActionDto? = null,
)
