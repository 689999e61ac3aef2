/*
 * Converts GetGroupReadingPlansRequestDto to and from a JSON object with seven optional keys,
 * handing each value to a Moshi adapter for its type. fromJson reads the object once, keeping each
 * recognized value and clearing that key's bit in a mask. It then builds the DTO through the plain
 * constructor if every key appeared, or else through a reflected defaults constructor cached in
 * constructorRef. toJson writes all seven keys in a fixed order. The options order, the mask bits
 * and the constructor argument order must stay aligned.
 */
package com.solvolio.data.xamarin.documentsharingapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetGroupReadingPlansRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetGroupReadingPlansRequestDto>() {
  /**
   * selectName returns the index in this list, so offset is 0 and owns bit 1, up to showDownloaded
   * at index 6 with bit 64.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("offset", "limit", "sortOrder",
      "sortDirection", "filter", "culture", "showDownloaded")

  /**
   * Shared by offset and limit; the boxed Int type lets a JSON null become null instead of
   * failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "offset")

  private val nullableSortOrderAdapter: JsonAdapter<SortOrder?> =
      moshi.adapter(SortOrder::class.java, emptySet(), "sortOrder")

  private val nullableSortDirectionAdapter: JsonAdapter<SortDirection?> =
      moshi.adapter(SortDirection::class.java, emptySet(), "sortDirection")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "filter")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showDownloaded")

  /**
   * Set by the first fromJson call that needs the defaults constructor; concurrent first calls may
   * each do the reflective lookup before one of them is stored.
   */
  @Volatile
  private var constructorRef: Constructor<GetGroupReadingPlansRequestDto>? = null

  /**
   * Capacity 52 is the exact length: 21 for the prefix, 30 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GetGroupReadingPlansRequestDto").append(')') }

  override fun fromJson(reader: JsonReader):
      GetGroupReadingPlansRequestDto {
    var offset: Int? = null
    var limit: Int? = null
    var sortOrder: SortOrder? = null
    var sortDirection: SortDirection? = null
    var filter: String? = null
    var culture: String? = null
    var showDownloaded: Boolean? = null
    // All 32 bits start set; a bit still set after the loop marks a parameter that should take its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null still clears the bit, so null is passed instead of the default;
          // a repeated key keeps the last value read.
          offset = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          sortOrder = nullableSortOrderAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          sortDirection = nullableSortDirectionAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          filter = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          culture = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          showDownloaded = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and (64.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 is -1 with the low seven bits cleared; if only limit is missing, bit 2 stays set,
    // the mask is 0xffffff82, and the defaults path is taken.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetGroupReadingPlansRequestDto(
        offset = offset,
        limit = limit,
        sortOrder = sortOrder,
        sortDirection = sortDirection,
        filter = filter,
        culture = culture,
        showDownloaded = showDownloaded
      )
    }
    // There are unset parameters with defaults. Use the defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GetGroupReadingPlansRequestDto> = this.constructorRef ?:
        GetGroupReadingPlansRequestDto::class.java.getDeclaredConstructor(
        Int::class.javaObjectType,
        Int::class.javaObjectType,
        SortOrder::class.java,
        SortDirection::class.java,
        String::class.java,
        String::class.java,
        Boolean::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // The defaults constructor replaces each parameter whose mask bit is still set with its
    // declared default, ignoring the null passed for it here.
    return localConstructor.newInstance(
      offset,
      limit,
      sortOrder,
      sortDirection,
      filter,
      culture,
      showDownloaded,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Every key is written even when its value is null; whether a null pair appears in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: GetGroupReadingPlansRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("offset")
    nullableIntAdapter.toJson(writer, value_.offset)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.name("sortOrder")
    nullableSortOrderAdapter.toJson(writer, value_.sortOrder)
    writer.name("sortDirection")
    nullableSortDirectionAdapter.toJson(writer, value_.sortDirection)
    writer.name("filter")
    nullableStringAdapter.toJson(writer, value_.filter)
    writer.name("culture")
    nullableStringAdapter.toJson(writer, value_.culture)
    writer.name("showDownloaded")
    nullableBooleanAdapter.toJson(writer, value_.showDownloaded)
    writer.endObject()
  }
}
