/*
 * Reads and writes GenerateReadingPlanResponseDto, which has a single optional documentId, as a
 * JSON object through Moshi. fromJson notes whether the key appeared and calls the primary
 * constructor if it did. Otherwise it uses a cached default-argument constructor found by
 * reflection. toJson always writes the documentId key.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GenerateReadingPlanResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenerateReadingPlanResponseDto>() {
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GenerateReadingPlanResponseDto").append(')') }

  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  @Volatile
  private var constructorRef: Constructor<GenerateReadingPlanResponseDto>? = null

  public override fun fromJson(reader: JsonReader): GenerateReadingPlanResponseDto {
    var documentId: String? = null
    // -1 means documentId takes its default; reading the key sets the mask to -2, with bit 0
    // cleared, even when the value is JSON null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader)
          mask = -2
        }
        -1 -> {
          // Unknown keys are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask == -2) {
      @Suppress("UNCHECKED_CAST")
      return GenerateReadingPlanResponseDto(
        documentId = documentId
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef
          ?: GenerateReadingPlanResponseDto::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Reached only when documentId was absent; mask -1 with a null marker makes the constructor
      // use the declared default, which is null.
      return localConstructor.newInstance(
          documentId,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: GenerateReadingPlanResponseDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, `value`.documentId)
    writer.endObject()
  }
}
