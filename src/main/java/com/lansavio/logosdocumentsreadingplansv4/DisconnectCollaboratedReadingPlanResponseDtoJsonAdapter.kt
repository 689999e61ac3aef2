/*
 * Converts DisconnectCollaboratedReadingPlanResponseDto to and from a JSON object with one field,
 * documentId. fromJson records in a bit mask whether that key appeared. It then calls the primary
 * constructor, or, if the key was absent, a reflected default-argument constructor that is cached
 * after its first use.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DisconnectCollaboratedReadingPlanResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DisconnectCollaboratedReadingPlanResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "documentId")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<DisconnectCollaboratedReadingPlanResponseDto>? = null

  public override fun toString(): String =
      buildString(66) {
        append("GeneratedJsonAdapter(").append("DisconnectCollaboratedReadingPlanResponseDto")
        append(')')
      }

  public override fun fromJson(reader: JsonReader): DisconnectCollaboratedReadingPlanResponseDto {
    var documentId: String? = null
    // Set bits mark parameters not yet read: -1 has every bit set, and reading documentId clears
    // bit 0, which gives -2.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          documentId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // documentId was present, even as JSON null, so the value read is used rather than the class
    // default.
    if (mask0 == -2) {
      return DisconnectCollaboratedReadingPlanResponseDto(
          documentId = documentId
      )
    }
    // Absent properties take the class defaults through the synthetic default constructor.
    val localConstructor: Constructor<DisconnectCollaboratedReadingPlanResponseDto> =
        this.constructorRef ?: DisconnectCollaboratedReadingPlanResponseDto::class.java
            .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Here the mask is -1, which tells the constructor to use the default for documentId; the
    // trailing null fills the marker slot.
    return localConstructor.newInstance(documentId, mask0, null)
  }

  public override fun toJson(writer: JsonWriter,
      value_: DisconnectCollaboratedReadingPlanResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentId")
    stringAdapter.toJson(writer, value_.documentId)
    writer.endObject()
  }
}
