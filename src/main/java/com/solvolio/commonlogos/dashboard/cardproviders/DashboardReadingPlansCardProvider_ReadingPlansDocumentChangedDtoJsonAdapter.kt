/*
 * Converts a ReadingPlansDocumentChangedDto to and from a JSON object holding one required field,
 * card. The card's own contents are handled entirely by the adapter Moshi resolves for
 * GetStartedReadingPlansCard. fromJson keeps the last card value, skips other names, and rejects a
 * null or absent card. toJson writes the card under the same name.
 */
package com.solvolio.commonlogos.dashboard.cardproviders

import com.solvolio.commonlogos.dashboard.cardproviders.DashboardReadingPlansCardProvider.ReadingPlansDocumentChangedDto
import com.solvolio.data.dashboard.models.GetStartedReadingPlansCard
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DashboardReadingPlansCardProvider_ReadingPlansDocumentChangedDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReadingPlansDocumentChangedDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("card")

  /**
   * Resolved once per adapter instance, so the nested card's format depends wholly on how Moshi is
   * set up for GetStartedReadingPlansCard.
   */
  private val getStartedReadingPlansCardAdapter: JsonAdapter<GetStartedReadingPlansCard> =
      moshi.adapter(GetStartedReadingPlansCard::class.java, emptySet(), "card")

  override fun toString(): String = buildString(86) {
      append("GeneratedJsonAdapter(").append("DashboardReadingPlansCardProvider.ReadingPlansDocumentChangedDto").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlansDocumentChangedDto {
    var card: GetStartedReadingPlansCard? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> card = getStartedReadingPlansCardAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("card", "card", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ReadingPlansDocumentChangedDto(
        card = card ?: throw Util.missingProperty("card", "card", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadingPlansDocumentChangedDto?) {
    // A null DTO is rejected; callers that need to write nulls must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card")
    getStartedReadingPlansCardAdapter.toJson(writer, value_.card)
    writer.endObject()
  }
}
