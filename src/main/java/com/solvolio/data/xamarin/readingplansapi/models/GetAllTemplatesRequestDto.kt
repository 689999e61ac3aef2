/*
 * Request type with no properties, marked for a Moshi JSON adapter.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetAllTemplatesRequestDto()
