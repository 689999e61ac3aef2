/*
 * Holds one presentation entry from a list response; Moshi generates its JSON adapter, and @Keep
 * stops shrinking from removing it.
 */
package com.solvolio.data.network.proclaimsync.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PresentationListItem(
	val id: String,
	val groupId: Int,
	val groupName: String,
	val title: String,
	val revision: Int,
	val aspectRatio: String,
	val date: String
);
