/*
 * Empty response type that declares no properties to read or write.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class SetCollectionResponseDto()
