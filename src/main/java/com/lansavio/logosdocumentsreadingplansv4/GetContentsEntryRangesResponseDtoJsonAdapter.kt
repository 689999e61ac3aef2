/*
 * Converts GetContentsEntryRangesResponseDto, whose two fields are both optional and default to
 * null, to and from JSON. List elements go through an adapter for List<ContentsEntryRangeDto> that
 * Moshi resolves from a parameterized type. fromJson tracks in a bitmask which keys were present.
 * Unless both were, it builds the object through a reflectively found default-filling constructor
 * cached in constructorRef.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetContentsEntryRangesResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetContentsEntryRangesResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceVersion", "items")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resourceVersion")

  private val nullableListOfContentsEntryRangeDtoAdapter:
      JsonAdapter<List<ContentsEntryRangeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ContentsEntryRangeDto::class.java),
      emptySet(), "items")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetContentsEntryRangesResponseDto").append(')') }

  /**
   * Cached after the first reflective lookup; volatile makes the stored value visible across
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<GetContentsEntryRangesResponseDto>? = null

  public override fun fromJson(reader: JsonReader): GetContentsEntryRangesResponseDto {
    var resourceVersion: String? = null
    var items: List<ContentsEntryRangeDto>? = null
    // Bit 0 stands for resourceVersion and bit 1 for items. Reading a key clears its bit, and a
    // bit that stays set later means the default is used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceVersion = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          items = nullableListOfContentsEntryRangeDtoAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffffc means both bits were cleared. For example, with only items present the
    // mask is 0xfffffffe, so the reflective path fills resourceVersion with its default of null.
    if (mask == 0xfffffffc.toInt()) {
      return GetContentsEntryRangesResponseDto(
          resourceVersion = resourceVersion,
          items = items
      )
    } else {
      val localConstructor: Constructor<GetContentsEntryRangesResponseDto> =
          this.constructorRef ?:
          GetContentsEntryRangesResponseDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask and a null marker follow the two field values, matching the parameter list passed
      // to getDeclaredConstructor.
      return localConstructor.newInstance(
          resourceVersion,
          items,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetContentsEntryRangesResponseDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceVersion")
    nullableStringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("items")
    nullableListOfContentsEntryRangeDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
