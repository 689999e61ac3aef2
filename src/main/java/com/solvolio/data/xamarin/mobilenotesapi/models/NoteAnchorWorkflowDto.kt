/*
 * Holds three nullable strings, templateId, workflowKey and responseId, each defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class NoteAnchorWorkflowDto(
    public val templateId: String? = null,
    public val workflowKey: String? = null,
    public val responseId: String? = null
)
