/*
 * Converts LibraryTextRangeDto to and from JSON objects with Moshi, one key per field. Reading
 * collects each recognized key into a local variable through delegate adapters created once in the
 * constructor. It also tracks in a bit mask which defaulted fields were present, then builds the
 * object either directly or through the class's synthetic defaults constructor. The four non-null
 * fields must appear with non-null values, or reading throws. Writing emits all six keys in
 * declaration order.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibraryTextRangeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LibraryTextRangeDto>() {
  /**
   * The key order here fixes the indices that selectName returns in fromJson, so reordering it
   * means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "indexedOffset", "indexedLength", "isUnlicensed", "accessToken")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "indexedOffset")

  /**
   * Uses the boxed Boolean type so the adapter can return null for a JSON null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUnlicensed")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accessToken")

  @Volatile
  private var constructorRef: Constructor<LibraryTextRangeDto>? = null

  /**
   * Capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("LibraryTextRangeDto").append(')')
    }

  override fun fromJson(reader: JsonReader): LibraryTextRangeDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    var isUnlicensed: Boolean? = null
    var accessToken: String? = null
    // Starts with every bit set; bit n stands for constructor parameter n, and a cleared bit means
    // that parameter was read rather than left to its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key holding a JSON null fails here, while an absent key fails later with
          // missingProperty.
          resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
              "resourceId", reader)
        }
        1 -> {
          resourceVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceVersion",
              "resourceVersion", reader)
        }
        2 -> {
          indexedOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedOffset",
              "indexedOffset", reader)
        }
        3 -> {
          indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedLength",
              "indexedLength", reader)
        }
        4 -> {
          isUnlicensed = nullableBooleanAdapter.fromJson(reader)
          // Clears bit 4 (0x10), the position of isUnlicensed, even when the JSON value was null.
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          accessToken = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffcf only when bits 4 and 5 are both cleared, i.e. both optional keys
    // appeared; if only isUnlicensed appeared the mask stays 0xffffffef, the reflective path runs,
    // and the still-set bit 5 makes accessToken take its default.
    if (mask == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LibraryTextRangeDto(
          resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
          indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset", reader),
          indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength", "indexedLength", reader),
          isUnlicensed = isUnlicensed,
          accessToken = accessToken)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          LibraryTextRangeDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
          indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset", reader),
          indexedLength ?: throw Util.missingProperty("indexedLength", "indexedLength", reader),
          isUnlicensed,
          accessToken,
          mask,
          /*DefaultConstructorMarker*/ null)
    }
  }

  /**
   * Null values of the two optional fields are passed to the nullable adapters rather than skipped
   * here.
   */
  override fun toJson(writer: JsonWriter, value_: LibraryTextRangeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("indexedOffset")
    intAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    intAdapter.toJson(writer, value_.indexedLength)
    writer.name("isUnlicensed")
    nullableBooleanAdapter.toJson(writer, value_.isUnlicensed)
    writer.name("accessToken")
    nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.endObject()
  }
}
