/*
 * Pairs a group list with a total; missing keys take defaults.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupResults(
    val groups: List<Group>? = null,
    val total: Int = 0,
)
