/*
 * Reads and writes SaveBibleStudyDocumentRequestDto as a JSON object with a single "bibleStudy"
 * key. That key's value is delegated to the BibleStudyDocumentDto adapter obtained from Moshi.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
public class SaveBibleStudyDocumentRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SaveBibleStudyDocumentRequestDto>(){
  private val options: JsonReader.Options = JsonReader.Options.of("bibleStudy")

  private val bibleStudyDocumentDtoAdapter: JsonAdapter<BibleStudyDocumentDto> =
      moshi.adapter(BibleStudyDocumentDto::class.java, emptySet(), "bibleStudy")

  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("SaveBibleStudyDocumentRequestDto").append(')') }

  /**
   * Unknown keys are skipped, so extra fields in the input do not fail parsing. bibleStudy must be
   * present and non-null: an explicit null throws while reading, and a missing key throws after
   * endObject.
   */
  override fun fromJson(reader: JsonReader): SaveBibleStudyDocumentRequestDto {
    var bibleStudy: BibleStudyDocumentDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bibleStudy = bibleStudyDocumentDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("bibleStudy", "bibleStudy", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveBibleStudyDocumentRequestDto(
        bibleStudy = bibleStudy ?: throw Util.missingProperty("bibleStudy", "bibleStudy", reader)
    )
  }

  /**
   * The output always holds exactly the bibleStudy key. A null value is rejected here rather than
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SaveBibleStudyDocumentRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bibleStudy")
    bibleStudyDocumentDtoAdapter.toJson(writer, value_.bibleStudy)
    writer.endObject()
  }
}
