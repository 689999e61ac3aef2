/*
 * Reads and writes InterlinearResourceReferenceDto as a JSON object with Moshi. fromJson reads
 * each known key through one shared nullable string adapter and tracks the keys it saw in mask0.
 * The mask chooses between the plain constructor and a cached reflective one that fills in absent
 * properties. toJson writes the properties back in a fixed order.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InterlinearResourceReferenceDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InterlinearResourceReferenceDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "abbreviatedTitle",
      "resourceReference")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourceId")

  @Volatile
  private var constructorRef: Constructor<InterlinearResourceReferenceDto>? = null

  /**
   * The capacity of 53 matches the exact length of the resulting text.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("InterlinearResourceReferenceDto").append(')') }

  override fun fromJson(reader: JsonReader): InterlinearResourceReferenceDto {
    var resourceId: String? = null
    var abbreviatedTitle: String? = null
    var resourceReference: String? = null
    // Every bit starts set, and reading key i clears bit i. A key sent as JSON null still counts
    // as present, and a repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          abbreviatedTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          resourceReference = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are cleared, so all three keys were seen. If only resourceId
    // arrives, the mask is 0xfffffffe and this test fails.
    if (mask0 == 0xfffffff8.toInt()) {
      return InterlinearResourceReferenceDto(
          resourceId = resourceId,
          abbreviatedTitle = abbreviatedTitle,
          resourceReference = resourceReference
      )
    }
    // The constructor that takes a default mask and a marker is looked up only when needed.
    // Volatile makes the stored reference visible to other threads.
    constructorRef ?: run {
      constructorRef = InterlinearResourceReferenceDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
    }
    // Bits still set in mask0 tell this constructor which parameters take their declared defaults.
    return constructorRef!!.newInstance(
        resourceId,
        abbreviatedTitle,
        resourceReference,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: InterlinearResourceReferenceDto?) {
    if (value_ == null) {
      // Nulls are rejected here, so callers that need them must use nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    nullableStringAdapter.toJson(writer, value_.resourceId)
    writer.name("abbreviatedTitle")
    nullableStringAdapter.toJson(writer, value_.abbreviatedTitle)
    writer.name("resourceReference")
    nullableStringAdapter.toJson(writer, value_.resourceReference)
    writer.endObject()
  }
}
