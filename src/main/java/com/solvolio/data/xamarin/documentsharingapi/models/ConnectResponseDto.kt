package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonClass

/** Truly empty */
@JsonClass(generateAdapter = true)
class ConnectResponseDto
