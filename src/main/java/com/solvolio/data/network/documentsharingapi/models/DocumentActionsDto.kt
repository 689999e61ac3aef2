/*
 * Holds six optional action flags that DocumentActionsDtoJsonAdapter reads from and writes to
 * JSON; each stays null when its key is absent.
 */
package com.solvolio.data.network.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentActionsDto(
    val publish: Boolean? = null,
    val collaborate: Boolean? = null,
    val updatePublication: Boolean? = null,
    val withdrawPublication: Boolean? = null,
    val endCollaboration: Boolean? = null,
    val disconnect: Boolean? = null,
)
