/*
 * Converts between JSON objects and SearchHitDto with Moshi, reading and writing nine optional
 * fields through three shared nullable adapters for ints, strings and booleans. fromJson records
 * in a bitmask which keys appeared. If all nine were present it calls the primary constructor;
 * otherwise it uses a cached reflective constructor that fills the absent fields from the class
 * defaults. toJson writes all nine names in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SearchHitDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchHitDto>() {
  /**
   * selectName returns the index of a name in this list, so the order here must match the numbered
   * branches in fromJson; a name not listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "length", "contextOffset",
      "contextLength", "header", "subHeader", "richTextLinks", "termId", "isRightToLeft")

  /**
   * One adapter serves offset, length, contextOffset, contextLength and termId; because it is
   * nullable, a JSON null reads as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "offset")

  /**
   * Shared by header, subHeader and richTextLinks.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "header")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "isRightToLeft")

  /**
   * Holds the reflective default-argument constructor after its first lookup. It is volatile so
   * that a value stored by one thread is seen by the others; a race can at most repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchHitDto>? = null

  /**
   * The capacity 34 is the exact length of the result: 21 characters of prefix, 12 of the class
   * name and one closing parenthesis.
   */
  public override fun toString(): kotlin.String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SearchHitDto").append(')') }

  public override fun fromJson(reader: JsonReader): SearchHitDto {
    var offset: Int? = null
    var length: Int? = null
    var contextOffset: Int? = null
    var contextLength: Int? = null
    var header: String? = null
    var subHeader: String? = null
    var richTextLinks: String? = null
    var termId: Int? = null
    var isRightToLeft: Boolean? = null
    // Starts with all bits set. Bit n (0x1 up to 0x100) is cleared when the nth option is read,
    // even if its value is JSON null, so an explicit null is passed on rather than replaced by a
    // default. A repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          length = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          contextOffset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          contextLength = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          header = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          subHeader = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          richTextLinks = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          termId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          isRightToLeft = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with the low nine bits cleared, meaning every field was present, so the
    // primary constructor can take the values directly without reflection.
    if (mask0 == 0xfffffe00.toInt()) {
      return SearchHitDto(
        offset = offset,
        length = length,
        contextOffset = contextOffset,
        contextLength = contextLength,
        header = header,
        subHeader = subHeader,
        richTextLinks = richTextLinks,
        termId = termId,
        isRightToLeft = isRightToLeft
      )
    } else {
      // For a body holding only offset and header, mask0 is -1 with bits 0x1 and 0x10 cleared,
      // giving 0xffffffee. The constructor looked up here takes that mask after the nine values,
      // and every parameter whose bit is still set receives the class's default instead. The
      // trailing null fills the marker parameter.
      val localConstructor: Constructor<SearchHitDto> = this.constructorRef ?:
          SearchHitDto::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        offset,
        length,
        contextOffset,
        contextLength,
        header,
        subHeader,
        richTextLinks,
        termId,
        isRightToLeft,
        mask0,
        null
      )
    }
  }

  /**
   * Fails on a null value instead of writing JSON null. Null fields inside the object go to the
   * nullable adapters, and whether their entries appear depends on the writer's serializeNulls
   * setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SearchHitDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("length")
    nullableIntAdapter.toJson(writer, value_.length)
    writer.name("contextOffset")
    nullableIntAdapter.toJson(writer, value_.contextOffset)
    writer.name("contextLength")
    nullableIntAdapter.toJson(writer, value_.contextLength)
    writer.name("header")
    nullableStringAdapter.toJson(writer, value_.header)
    writer.name("subHeader")
    nullableStringAdapter.toJson(writer, value_.subHeader)
    writer.name("richTextLinks")
    nullableStringAdapter.toJson(writer, value_.richTextLinks)
    writer.name("termId")
    nullableIntAdapter.toJson(writer, value_.termId)
    writer.name("isRightToLeft")
    nullableBooleanAdapter.toJson(writer, value_.isRightToLeft)
    writer.endObject()
  }
}
