/*
 * Empty response body for clearing panel histories; it carries no properties.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class ClearPanelHistoriesResponseDto
