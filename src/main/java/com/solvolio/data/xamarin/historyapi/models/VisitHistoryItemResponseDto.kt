/*
 * A response body that has no fields.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VisitHistoryItemResponseDto
