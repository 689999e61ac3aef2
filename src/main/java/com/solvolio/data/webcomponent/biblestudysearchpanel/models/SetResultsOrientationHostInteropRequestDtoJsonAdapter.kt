/*
 * Reads and writes SetResultsOrientationHostInteropRequestDto as a JSON object with one
 * resultsOrientation member. The value itself goes to whatever adapter Moshi supplies for
 * ResultsOrientation, so that adapter decides its JSON form. This class handles only the
 * surrounding object: it skips unknown names and rejects a null or absent value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SetResultsOrientationHostInteropRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SetResultsOrientationHostInteropRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultsOrientation")

  /**
   * Looked up once when the adapter is built and reused for every read and write.
   */
  private val resultsOrientationAdapter: JsonAdapter<ResultsOrientation> =
      moshi.adapter(ResultsOrientation::class.java, emptySet(), "resultsOrientation")

  public override fun toString(): String = buildString(64) {
      append("GeneratedJsonAdapter(").append("SetResultsOrientationHostInteropRequestDto")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): SetResultsOrientationHostInteropRequestDto {
    var resultsOrientation: ResultsOrientation? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unknown members, as in {"x":1,"resultsOrientation":...}, go to the -1 branch and are
        // skipped, so only this member decides the result.
        0 -> resultsOrientation = resultsOrientationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("resultsOrientation", "resultsOrientation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Throws a missing-property error if the loop ended without setting the orientation.
    return SetResultsOrientationHostInteropRequestDto(
        resultsOrientation = resultsOrientation ?: throw
            Util.missingProperty("resultsOrientation", "resultsOrientation", reader)
    )
  }

  /**
   * Opens and closes the object here, so the caller must pass a writer positioned where a value
   * may go. Exactly one member is always written.
   */
  public override fun toJson(writer: JsonWriter, value_: SetResultsOrientationHostInteropRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultsOrientation")
    resultsOrientationAdapter.toJson(writer, value_.resultsOrientation)
    writer.endObject()
  }
}
