/*
 * Wraps the group list so DtoCache can persist it as one object.
 */
package com.solvolio.utility.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInfoList(val groupList: List<GroupInfo>)
