/*
 * Empty model marked for a Moshi adapter; it carries no properties.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DashboardGroupReadingPlanDto
