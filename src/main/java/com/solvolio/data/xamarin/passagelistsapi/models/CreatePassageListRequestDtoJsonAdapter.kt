/*
 * Converts CreatePassageListRequestDto to and from JSON; each of its keys title, resourceIds and
 * items is optional and may be null. fromJson clears one mask0 bit per key it reads. When all
 * three keys are seen it calls the constructor directly. Otherwise it passes the mask to the
 * defaults constructor, found by reflection and cached, so only the absent keys take their
 * defaults.
 */
package com.solvolio.data.xamarin.passagelistsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassName", "DEPRECATION")
class CreatePassageListRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreatePassageListRequestDto>() {
  /**
   * The index order must match the fromJson branches: 0 is title, 1 is resourceIds and 2 is items.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "resourceIds",
      "items")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "resourceIds")

  private val nullableListOfPassageListItemsGroupDtoAdapter:
      JsonAdapter<List<PassageListItemsGroupDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          PassageListItemsGroupDto::class.java), emptySet(), "items")

  @Volatile
  private var constructorRef: Constructor<CreatePassageListRequestDto>? = null

  /**
   * 49 is 21 prefix characters plus 27 for the name plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("CreatePassageListRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): CreatePassageListRequestDto {
    var title: String? = null
    var resourceIds: List<String>? = null
    var items: List<PassageListItemsGroupDto>? = null
    // Bits 0, 1 and 2 stand for title, resourceIds and items; a bit left set means that parameter
    // takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for JSON null, so an explicit null counts as given; a repeated
          // key keeps the last value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          resourceIds = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          items = nullableListOfPassageListItemsGroupDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits are cleared. For example, {"title":"A"} leaves
    // 0xfffffffe: bits 1 and 2 stay set, so the reflective path supplies defaults for resourceIds
    // and items.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreatePassageListRequestDto(
          title = title,
          resourceIds = resourceIds,
          items = items
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CreatePassageListRequestDto> = this.constructorRef ?:
          CreatePassageListRequestDto::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments whose mask bit is still set are ignored in favour of defaults; the final null
      // fills the marker parameter.
      return localConstructor.newInstance(title, resourceIds, items, mask0, null)
    }
  }

  /**
   * A null value throws; otherwise all three keys are written in fixed order, with JSON null for
   * null properties.
   */
  override fun toJson(writer: JsonWriter, value_: CreatePassageListRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("resourceIds")
    nullableListOfStringAdapter.toJson(writer, value_.resourceIds)
    writer.name("items")
    nullableListOfPassageListItemsGroupDtoAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
