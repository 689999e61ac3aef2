/*
 * Carries the optional URL produced by Logos-to-Refly protocol conversion.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

data class ConvertLogosToReflyProtocolResponseDto(
    val url: String? = null,
)
