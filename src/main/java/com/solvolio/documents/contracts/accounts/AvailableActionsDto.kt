/*
 * Carries thirteen yes/no action flags, one per action such as claim, join, post or manageMembers,
 * each defaulting to false when the constructor omits it.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AvailableActionsDto(
    val claim: Boolean = false,
    val observe: Boolean = false,
    val follow: Boolean = false,
    val join: Boolean = false,

    val requestJoin: Boolean = false,
    val read: Boolean = false,
    val reply: Boolean = false,
    val post: Boolean = false,

    val seeMembers: Boolean = false,
    val managePosts: Boolean = false,
    val manageMembers: Boolean = false,
    val manageGroupInfo: Boolean = false,

    val shareReadingPlan: Boolean = false

)
