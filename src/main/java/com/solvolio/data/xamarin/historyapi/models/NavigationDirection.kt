/*
 * Two navigation directions, back and forward, used as JSON values.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class NavigationDirection { back, forward }
