/*
 * Empty response model with no properties, marked for Moshi adapter generation.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddHistoryItemResponseDto
