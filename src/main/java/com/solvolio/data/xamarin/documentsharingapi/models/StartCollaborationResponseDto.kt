/*
 * Response type with no properties, so its JSON form carries no fields.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class StartCollaborationResponseDto
