/*
 * Carries one optional URL as input to Logos-to-Refly protocol conversion.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

data class ConvertLogosToReflyProtocolRequestDto(
    val url: String? = null,
)
