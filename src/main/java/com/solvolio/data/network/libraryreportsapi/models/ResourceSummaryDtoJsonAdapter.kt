/*
 * Converts ResourceSummaryDto to and from a JSON object with the keys kind and richTextXml,
 * passing each value to a nullable adapter taken from the Moshi instance. fromJson keeps a bit
 * mask of which keys appeared and calls the plain constructor only when both did. Otherwise it
 * calls a default-argument constructor found by reflection and cached in constructorRef. toJson
 * writes both keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResourceSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResourceSummaryDto>() {
  /**
   * selectName returns an index into these names, so the order here must match the 0 and 1
   * branches in fromJson.
   */
  private val reader: JsonReader.Options = JsonReader.Options.of("kind", "richTextXml")

  private val nullableResourceSummaryKindAdapter: JsonAdapter<ResourceSummaryKind?> =
      moshi.adapter<ResourceSummaryKind?>(ResourceSummaryKind::class.java, emptySet(), "kind")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "richTextXml")

  /**
   * Volatile so that a constructor looked up on one thread is seen by other threads; if two
   * threads race, each may look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<ResourceSummaryDto>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ResourceSummaryDto").append(')')
  }

  override fun fromJson(reader: JsonReader): ResourceSummaryDto {
     var kind: ResourceSummaryKind? = null
    var richTextXml: String? = null
    // Bit 0 stands for kind and bit 1 for richTextXml, and a set bit means the key was absent; -1
    // starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.reader)) {
        -1 -> {
          // Keys that are not listed are skipped together with their values. If a key repeats, the
          // later value overwrites the earlier one.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          kind = nullableResourceSummaryKindAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so the field becomes null instead of the
          // constructor default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          richTextXml = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were seen. For
    // {"kind":"aiGenerated"}, mask0 stays 0xfffffffe, so the else branch runs, and bit 1 tells the
    // constructor to use its own default for richTextXml.
    return if (mask0 == 0xfffffffc.toInt()) {
      ResourceSummaryDto(
          kind = kind,
          richTextXml = richTextXml,
      )
    } else {
      val localConstructor: Constructor<ResourceSummaryDto> =
        this.constructorRef ?:
          ResourceSummaryDto::class.java.getDeclaredConstructor(ResourceSummaryKind::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          kind,
          richTextXml,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ResourceSummaryDto?): Unit {
    // Only a non-null DTO can be written here; nullSafe() is what lets a null value become JSON
    // null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written every time, but when a value is null and the writer does not
    // serialize nulls, Moshi drops that name along with its value.
    writer.name("kind")
    nullableResourceSummaryKindAdapter.toJson(writer, value_.kind)
    writer.name("richTextXml")
    nullableStringAdapter.toJson(writer, value_.richTextXml)
    writer.endObject()
  }
}
