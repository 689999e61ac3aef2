/*
 * Holds one optional Int, groupId, which defaults to null.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGroupRequestDto(
    val groupId: Int? = null
)
