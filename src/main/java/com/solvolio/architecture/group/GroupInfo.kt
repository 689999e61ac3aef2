/*
 * Immutable record of one group's id, display name and optional avatar URL.
 */
package com.solvolio.architecture.group

import com.solvolio.data.infrastructure.KeepForProguard

@KeepForProguard
data class GroupInfo(
    val groupId: String,
    val name: String,
    val avatarUrl: String?
)
