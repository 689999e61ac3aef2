/*
 * Converts a GetQuickStartLayoutCardsRequest to and from a JSON object with one required key,
 * layoutKinds. A nested adapter, obtained from Moshi in the constructor, handles its list of
 * QuickStartLayoutKind values. Reading loops over the names, keeps the last layoutKinds value and
 * skips the rest; writing emits only that key.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class GetQuickStartLayoutCardsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetQuickStartLayoutCardsRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("layoutKinds")

  /**
   * The list adapter comes from the Moshi instance passed to the constructor, so that Moshi's
   * configuration decides how each QuickStartLayoutKind element is encoded, not this class.
   */
  private val listOfQuickStartLayoutKindAdapter: JsonAdapter<List<QuickStartLayoutKind>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      QuickStartLayoutKind::class.java), emptySet(), "layoutKinds")

  override fun toString(): String = "GeneratedJsonAdapter(GetQuickStartLayoutCardsRequest)"

  override fun fromJson(reader: JsonReader): GetQuickStartLayoutCardsRequest {
    var layoutKinds: List<QuickStartLayoutKind>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          layoutKinds = listOfQuickStartLayoutKindAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("layoutKinds", "layoutKinds", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Parsing {"layoutKinds": []} yields an empty list, while leaving out the key throws a
    // missing-property error.
    return GetQuickStartLayoutCardsRequest(
        layoutKinds ?: throw Util.missingProperty("layoutKinds", "layoutKinds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetQuickStartLayoutCardsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("layoutKinds")
    listOfQuickStartLayoutKindAdapter.toJson(writer, value_.layoutKinds)
    writer.endObject()
  }
}
