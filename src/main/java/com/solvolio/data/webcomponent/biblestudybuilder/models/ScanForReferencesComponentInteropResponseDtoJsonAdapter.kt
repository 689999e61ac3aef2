/*
 * Reads and writes ScanForReferencesComponentInteropResponseDto, whose only member, references, is
 * an optional list of DetectedReferenceDto handled by a list adapter from Moshi. fromJson records
 * in a bit mask whether the key appeared. It then calls either the plain constructor or the Kotlin
 * default-argument constructor, which it finds by reflection once and caches in constructorRef.
 * toJson writes the references name even when the list is null; whether the null survives depends
 * on the writer's serializeNulls setting.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

/**
 * The generated Moshi JSON adapter for the [ScanForReferencesComponentInteropResponseDto] data class.
 * This adapter knows how to serialize a Kotlin object to JSON and how to deserialize JSON back to a Kotlin object.
 */
class ScanForReferencesComponentInteropResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ScanForReferencesComponentInteropResponseDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("references")

  private val nullableListOfDetectedReferenceDtoAdapter: JsonAdapter<List<DetectedReferenceDto>?> =
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        DetectedReferenceDto::class.java,
      ),
      emptySet(),
      "references",
    )

  override fun toString(): String = "GeneratedJsonAdapter(ScanForReferencesComponentInteropResponseDto)"

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): ScanForReferencesComponentInteropResponseDto {
    var references: List<DetectedReferenceDto>? = null

    // Starts with every bit set, which marks every parameter as defaulted; bit 0 is cleared once
    // references has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          references = nullableListOfDetectedReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          /* Skip unknown properties. */
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: for {"references":[]} bit 0 was cleared, mask0 equals this value and the plain
    // constructor runs. For {} mask0 stays -1, and the else branch lets the constructor fill in
    // the default.
    return if (mask0 == 0xfffffffe.toInt()) {
      ScanForReferencesComponentInteropResponseDto(
        references = references,
      )
    } else {
      val constructorRef: Constructor<ScanForReferencesComponentInteropResponseDto> =
        this.constructorRef ?: ScanForReferencesComponentInteropResponseDto::class.java.getDeclaredConstructor(
          List::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }

      // The mask tells this constructor which parameters take their defaults; the marker argument
      // is passed as null.
      constructorRef.newInstance(references, mask0, null)
    }
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: ScanForReferencesComponentInteropResponseDto?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("references")
    nullableListOfDetectedReferenceDtoAdapter.toJson(writer, value_.references)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<ScanForReferencesComponentInteropResponseDto>? = null
}
