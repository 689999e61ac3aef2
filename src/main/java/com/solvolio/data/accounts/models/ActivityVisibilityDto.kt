/*
 * Holds four optional visibility flags for account activity, each defaulting to null.
 */
package com.solvolio.data.accounts.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActivityVisibilityDto(
    val isAddressesVisible: Boolean? = null,
    val isGroupsVisible: Boolean? = null,
    val isMyLansavioPostsVisible: Boolean? = null,
    val isPhoneNumbersVisible: Boolean? = null,
)
