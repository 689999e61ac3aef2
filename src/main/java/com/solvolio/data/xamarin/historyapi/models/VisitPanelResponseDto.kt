/*
 * Declares a response type with no properties, for which Moshi generates the adapter.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class VisitPanelResponseDto
