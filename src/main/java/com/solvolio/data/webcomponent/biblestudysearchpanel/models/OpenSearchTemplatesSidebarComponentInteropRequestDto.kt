/*
 * Request type with no properties, so it holds no data.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class OpenSearchTemplatesSidebarComponentInteropRequestDto
