/*
 * Has no properties, so instances carry no data beyond their type.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class OpenNativeCollectionPickerRequestDto
