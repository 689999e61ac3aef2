/*
 * Converts SermonEditableClippingDto to and from a JSON object with the keys resource, textRange,
 * title, isLabelBlock and groupId, handing each value to a nullable adapter obtained from Moshi at
 * construction. fromJson accepts keys in any order and records in a bit mask which ones it saw.
 * When all five were present it calls the constructor directly. Otherwise it calls a cached
 * reflective constructor that takes the mask, so the class's defaults fill the missing values.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SermonEditableClippingDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonEditableClippingDto>() {
  /**
   * selectName returns a key's index in this list, so this order must match branches 0 to 4 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resource", "textRange", "title",
      "isLabelBlock", "groupId")

  private val nullableSermonResourceDtoAdapter: JsonAdapter<SermonResourceDto?> =
      moshi.adapter(SermonResourceDto::class.java, emptySet(), "resource")

  private val nullableSermonTextRangeDtoAdapter: JsonAdapter<SermonTextRangeDto?> =
      moshi.adapter(SermonTextRangeDto::class.java, emptySet(), "textRange")

  /**
   * This one String adapter reads and writes both title and groupId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLabelBlock")

  @Volatile
  private var constructorRef: Constructor<SermonEditableClippingDto>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SermonEditableClippingDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonEditableClippingDto {
    var resource: SermonResourceDto? = null
    var textRange: SermonTextRangeDto? = null
    var title: String? = null
    var isLabelBlock: Boolean? = null
    var groupId: String? = null
    // All bits start set, and each key read clears its own bit, from 0x1 for resource up to 0x10
    // for groupId. This happens even when the JSON value is null, so a bit still set means the key
    // was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resource = nullableSermonResourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          textRange = nullableSermonTextRangeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          isLabelBlock = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown keys are skipped together with their values instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing all five low bits leaves 0xffffffe0. If only title arrived, the mask is 0xfffffffb,
    // so this check fails and the reflective path runs.
    if (mask0 == 0xffffffe0.toInt()) {
      return SermonEditableClippingDto(
          resource = resource,
          textRange = textRange,
          title = title,
          isLabelBlock = isLabelBlock,
          groupId = groupId
      )
    } else {
      // The constructor is looked up once and then reused; it takes the mask as an extra Int,
      // followed by a marker argument.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          SermonEditableClippingDto::class.java.getDeclaredConstructor(
          com.solvolio.data.xamarin.sermonsapi.models.SermonResourceDto::class.java,
          com.solvolio.data.xamarin.sermonsapi.models.SermonTextRangeDto::class.java,
          kotlin.String::class.java,
          kotlin.Boolean::class.javaObjectType,
          kotlin.String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Each parameter whose bit is still set receives the class's default rather than the null
      // passed here.
      return localConstructor.newInstance(
          resource,
          textRange,
          title,
          isLabelBlock,
          groupId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonEditableClippingDto?) {
    // Writing a null value directly is refused; nullSafe() wraps the adapter so null is written as
    // JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All five keys are written in a fixed order, including null values.
    writer.name("resource")
    nullableSermonResourceDtoAdapter.toJson(writer, value_.resource)
    writer.name("textRange")
    nullableSermonTextRangeDtoAdapter.toJson(writer, value_.textRange)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("isLabelBlock")
    nullableBooleanAdapter.toJson(writer, value_.isLabelBlock)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.endObject()
  }

}
