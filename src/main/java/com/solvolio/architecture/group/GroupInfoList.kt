/*
 * Wrapper that lets a list of GroupInfo be persisted as one cached object.
 */
package com.solvolio.architecture.group

import com.solvolio.data.infrastructure.KeepForProguard

@KeepForProguard
data class GroupInfoList(
    val groupList: List<GroupInfo>
)
