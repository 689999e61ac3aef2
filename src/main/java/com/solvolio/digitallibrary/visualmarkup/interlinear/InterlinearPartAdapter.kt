/*
 * Bridges InterlinearPart and the JSON shape InterlinearPartJson. Once this object is added to a
 * Moshi builder, each direction copies exactly title, index and isEnabled, and the JSON itself is
 * read and written by InterlinearPartAdapter_InterlinearPartJsonJsonAdapter.
 */
package com.solvolio.digitallibrary.visualmarkup.interlinear

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass
import com.squareup.moshi.ToJson

class InterlinearPartAdapter {
    @JsonClass(generateAdapter = true)
    data class InterlinearPartJson(val title: String, val index: Int, val isEnabled: Boolean)

    // ToJson and FromJson let Moshi serialize InterlinearPart through InterlinearPartJson
    @FromJson
    fun fromJson(json: InterlinearPartJson): InterlinearPart {
        return InterlinearPart(json.title, json.index, json.isEnabled)
    }
    @ToJson
    fun toJson(part: InterlinearPart): InterlinearPartJson {
        // Values are copied field by field, so InterlinearPart needs to keep exposing title, index
        // and isEnabled for this adapter to keep working.
        val title = part.title
        val index = part.index
        val isEnabled = part.isEnabled
        return InterlinearPartJson(title, index, isEnabled)
    }
}
