/*
 * Converts between SetBibleStudyHostInteropRequestDto and JSON, passing its one required member,
 * bibleStudy, to the InteropBibleStudyDto adapter in both directions. fromJson scans the object's
 * names, keeps the last bibleStudy value it sees and skips all other members. It builds the DTO
 * only if it found a non-null study.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

/**
 * The generated Moshi JSON adapter for the [SetBibleStudyHostInteropRequestDto] data class.
 * This adapter knows how to serialize a Kotlin object to JSON and how to deserialize JSON back to a Kotlin object.
 */
class SetBibleStudyHostInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SetBibleStudyHostInteropRequestDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("bibleStudy")

  /**
   * The field name given to moshi.adapter lets Moshi name bibleStudy in errors raised while
   * looking up this adapter.
   */
  private val interopBibleStudyDtoAdapter: JsonAdapter<InteropBibleStudyDto> =
    moshi.adapter(
      InteropBibleStudyDto::class.java,
      emptySet(),
      "bibleStudy",
    )

  override fun toString(): String = "GeneratedJsonAdapter(SetBibleStudyHostInteropRequestDto)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): SetBibleStudyHostInteropRequestDto {
    var bibleStudy: InteropBibleStudyDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bibleStudy = interopBibleStudyDtoAdapter.fromJson(reader)
          // Catches an explicit JSON null here and reports the reader's path, because the property
          // is non-null.
          if (bibleStudy == null) throw Util.unexpectedNull("bibleStudy", "bibleStudy", reader)
        }

        -1 -> {
          /* Skip unknown properties. */
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Catches the other failure, a key that never appeared: {} ends here with a missing-property
    // error.
    if (bibleStudy == null) throw Util.missingProperty("bibleStudy", "bibleStudy", reader)

    return SetBibleStudyHostInteropRequestDto(bibleStudy = bibleStudy)
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: SetBibleStudyHostInteropRequestDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("bibleStudy")
    interopBibleStudyDtoAdapter.toJson(writer, value_.bibleStudy)
    writer.endObject()
  }
}
