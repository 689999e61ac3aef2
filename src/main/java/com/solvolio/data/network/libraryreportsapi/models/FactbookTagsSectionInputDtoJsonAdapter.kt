/*
 * Converts FactbookTagsSectionInputDto to and from a JSON object with keys limit, linkLimit and
 * next. fromJson reads known keys in any order, skips unknown ones and tracks which appeared in a
 * bit mask. A complete set goes to the primary constructor; otherwise a cached reflective
 * default-argument constructor receives the mask. toJson writes all three keys in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class FactbookTagsSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FactbookTagsSectionInputDto>() {
  /**
   * Indexes 0 to 2 here match the when branches and the bits cleared in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("limit", "linkLimit", "next")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<FactbookTagsSectionInputDto>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FactbookTagsSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): FactbookTagsSectionInputDto {
    var limit: Int? = null
    var linkLimit: Int? = null
    var next: String? = null
    // E.g. reading limit and next gives -1 and ~1 and ~4 = 0xfffffffa, leaving bit 1 set so
    // linkLimit takes its default of null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          linkLimit = nullableIntAdapter.fromJson(reader)
          mask = mask and ((1 shl 1).inv())
        }
        2 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and ((1 shl 2).inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with bits 0 to 2 cleared, true only when all three keys were read.
    if (mask == 0xfffffff8.toInt()) {
      return FactbookTagsSectionInputDto(
        limit = limit,
        linkLimit = linkLimit,
        next = next,
      )
    }
    // Some properties were absent: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<FactbookTagsSectionInputDto>? = constructorRef
    // The first incomplete object looks the constructor up and stores it; later ones reuse
    // constructorRef.
    return if (localConstructor == null) {
      val constructor =
          FactbookTagsSectionInputDto::class.java.getDeclaredConstructor(Integer::class.javaObjectType,
          Integer::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
          constructor.newInstance(limit, linkLimit, next, mask, null)
    } else {
      localConstructor.newInstance(limit, linkLimit, next, mask, null)
    }
  }

  /**
   * Throws for a null value rather than writing JSON null; nullSafe() wraps the adapter for that
   * case.
   */
  override fun toJson(writer: JsonWriter, value_: FactbookTagsSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("linkLimit")
    nullableIntAdapter.toJson(writer, value_.linkLimit)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
