/*
 * Wraps a nullable list of presentations; Moshi generates its JSON adapter.
 */
package com.solvolio.data.network.proclaimsync.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PresentationListItems(
	val presentations: List<PresentationListItem>?
);
