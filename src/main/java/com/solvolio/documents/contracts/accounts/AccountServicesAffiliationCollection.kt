/*
 * Holds an account id, start and total integers, and a nullable Group list.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountServicesAffiliationCollection(
    val accountId: Int,
    val start: Int,
    val total: Int,
    val groups: List<Group>?
)
