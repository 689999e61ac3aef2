/*
 * Document record whose nine fields are all nullable and default to null, so a JSON object with
 * any subset of keys still yields an instance.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DocumentDto(
    val documentId: String? = null,
    val revision: Long? = null,
    val modifiedDate: String? = null,
    val title: String? = null,
    val creator: UserDto? = null,
    val modifier: UserDto? = null,
    val collaborationGroup: GroupDto? = null,
    val kind: DocumentKindDto? = null,
    val downloadCount: Int? = null
)
