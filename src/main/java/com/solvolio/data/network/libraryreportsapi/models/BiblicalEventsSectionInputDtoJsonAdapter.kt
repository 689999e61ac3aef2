/*
 * Serializes BiblicalEventsSectionInputDto as a JSON object with the keys next, viewKind and
 * filterId, sharing one string adapter for next and filterId and using Moshi's adapter for
 * SectionViewKind. fromJson clears one mask bit per key read and falls back to the constructor
 * that applies defaults when any key is missing. toJson names every key, and null values are
 * handled as the writer's null setting allows.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "DEPRECATION")
public class BiblicalEventsSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BiblicalEventsSectionInputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("next", "viewKind", "filterId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  /**
   * How a viewKind string maps to a SectionViewKind constant is decided by the adapter Moshi
   * supplies for that type, not here.
   */
  private val nullableSectionViewKindAdapter: JsonAdapter<SectionViewKind?> =
      moshi.adapter(SectionViewKind::class.java, emptySet(), "viewKind")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; two threads may both
   * look it up, and the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<BiblicalEventsSectionInputDto>? = null

  /**
   * Capacity 51 is the exact length: 21 characters of prefix, 29 of the class name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("BiblicalEventsSectionInputDto").append(')') }

  @Suppress("UNCHECKED_CAST", "EXTENSION_SHADOWED_BY_MEMBER")
  override fun fromJson(reader: JsonReader): BiblicalEventsSectionInputDto {
    var next: String? = null
    var viewKind: SectionViewKind? = null
    var filterId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // next
          next = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // viewKind
          viewKind = nullableSectionViewKindAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          // filterId
          filterId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -8) {
      BiblicalEventsSectionInputDto(
        next = next,
        viewKind = viewKind,
        filterId = filterId
      )
    } else {
      val localConstructor = this.constructorRef
          ?: BiblicalEventsSectionInputDto::class.java.getDeclaredConstructor(String::class.java,
          SectionViewKind::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
        next,
        viewKind,
        filterId,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BiblicalEventsSectionInputDto?) {
    // Null is not accepted at this level; callers writing optional values must go through the
    // nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.name("viewKind")
    nullableSectionViewKindAdapter.toJson(writer, value_.viewKind)
    writer.name("filterId")
    nullableStringAdapter.toJson(writer, value_.filterId)
    writer.endObject()
  }
}
