/*
 * Holds one group record for Moshi JSON binding. Every property has a default, so JSON missing any
 * key still decodes. Only groupId and isPinned are non-null, falling back to 0 and false.
 */
package com.solvolio.documents.contracts.accounts

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Group(
    val groupId: Int = 0,
    val name: String? = null,
    val description: String? = null,
    val token: String? = null,
    val searchName: String? = null,
    val avatarUrl: String? = null,
    val avatarUrlLarge: String? = null,
    val kind: String? = null,
    val privacy: String? = null,
    val availableActions: AvailableActionsDto? = null,
    val membership: List<String>? = null,
    val createdByUserId: String? = null,
    val rawLocation: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val memberCount: Int? = null,
    val followerCount: Int? = null,
    val dateCreated: String? = null,
    val dateModified: String? = null,
    val isPinned: Boolean = false,
) {
    /**
     * Prints only the id, name and creation date, omitting the other fields such as token and
     * location.
     */
    override fun toString(): String = "Group[groupId=$groupId, name=$name, dateCreated=$dateCreated]"
}
