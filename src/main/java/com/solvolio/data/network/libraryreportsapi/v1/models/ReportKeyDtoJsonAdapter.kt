/*
 * Reads and writes ReportKeyDto as a JSON object with a single optional "reportId" string,
 * skipping unknown keys. A one-bit mask records whether the key appeared. When it did, the
 * constructor is called directly. When it didn't, the synthetic defaults constructor is looked up
 * once by reflection, cached, and invoked with the mask.
 */
package com.solvolio.data.network.libraryreportsapi.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNUSED_PARAMETER")
public class ReportKeyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReportKeyDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reportId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reportId")

  /**
   * Filled lazily on the first read that lacks reportId, then reused by every later call.
   */
  @Volatile
  private var constructorRef: Constructor<ReportKeyDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ReportKeyDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ReportKeyDto? {
    var reportId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reportId = nullableStringAdapter.fromJson(reader)

          // The mask is assigned rather than ANDed; with a single property the result is the same.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {}, the mask stays -1, so this test fails and the reflective constructor applies
    // the default for reportId.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReportKeyDto(
        reportId = reportId
      )
    } else {
      @Suppress("UNCHECKED_CAST", "RedundantSuppression")
      val localConstructor: Constructor<ReportKeyDto> = this.constructorRef ?:
          ReportKeyDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
        reportId,
        mask0,
        null
      )
    }
  }

  /**
   * A null DTO throws; callers must wrap the adapter with nullSafe to write null.
   */
  override fun toJson(writer: JsonWriter, value_: ReportKeyDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reportId")
    nullableStringAdapter.toJson(writer, value_.reportId)
    writer.endObject()
  }
}
