/*
 * Reads and writes SermonEditablePassageDto as a JSON object with the keys reference, resource,
 * isLabelBlock, groupId and oneVersePerSlide, delegating each value to a nullable adapter from
 * Moshi. fromJson tracks which keys appeared in a bit mask. A complete object goes straight to the
 * constructor. A partial one goes through a reflected constructor that takes the mask, and that
 * constructor is cached in a field shared across calls.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class SermonEditablePassageDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SermonEditablePassageDto>() {
  /**
   * Indices 0 to 4 in fromJson follow this list's order, so reordering the names breaks the
   * mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "resource",
      "isLabelBlock", "groupId", "oneVersePerSlide")

  private val nullableSermonReferenceDtoAdapter: JsonAdapter<SermonReferenceDto?> =
      moshi.adapter(SermonReferenceDto::class.java, emptySet(), "reference")

  private val nullableSermonResourceDtoAdapter: JsonAdapter<SermonResourceDto?> =
      moshi.adapter(SermonResourceDto::class.java, emptySet(), "resource")

  /**
   * One Boolean adapter handles both isLabelBlock and oneVersePerSlide.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLabelBlock")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "groupId")

  /**
   * Volatile, so a constructor stored by one thread is visible to others. Two threads that both
   * find it null each look it up, and the later write replaces the earlier one.
   */
  @Volatile
  private var constructorRef: Constructor<SermonEditablePassageDto>? = null

  /**
   * 46 = 21 characters of "GeneratedJsonAdapter(" + 24 of the class name + 1 for ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SermonEditablePassageDto").append(')') }

  override fun fromJson(reader: JsonReader): SermonEditablePassageDto {
    var reference: SermonReferenceDto? = null
    var resource: SermonResourceDto? = null
    var isLabelBlock: Boolean? = null
    var groupId: String? = null
    var oneVersePerSlide: Boolean? = null
    // Bits 0x1 to 0x10 correspond to reference through oneVersePerSlide; reading a key clears its
    // bit, even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          reference = nullableSermonReferenceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          resource = nullableSermonResourceDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          isLabelBlock = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          groupId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          oneVersePerSlide = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Names not in options are skipped along with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means every key was present. For example, JSON holding only reference and groupId
    // leaves 0xfffffff6, so the defaults constructor is used.
    if (mask0 == 0xffffffe0.toInt()) {
      return SermonEditablePassageDto(
          reference = reference,
          resource = resource,
          isLabelBlock = isLabelBlock,
          groupId = groupId,
          oneVersePerSlide = oneVersePerSlide
      )
    } else {
      // Each null field in the data class defaults to null, so the mask path yields null for any
      // absent key.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          SermonEditablePassageDto::class.java.getDeclaredConstructor(
          com.solvolio.data.xamarin.sermonsapi.models.SermonReferenceDto::class.java,
          com.solvolio.data.xamarin.sermonsapi.models.SermonResourceDto::class.java,
          kotlin.Boolean::class.javaObjectType,
          kotlin.String::class.java,
          kotlin.Boolean::class.javaObjectType,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The trailing null fills the marker parameter of the reflected constructor.
      return localConstructor.newInstance(
          reference,
          resource,
          isLabelBlock,
          groupId,
          oneVersePerSlide,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SermonEditablePassageDto?) {
    // A bare null is rejected; the caller must use nullSafe() to emit JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null properties are passed to the writer as well; whether a null's name is kept depends on
    // the writer's serializeNulls setting.
    writer.name("reference")
    nullableSermonReferenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("resource")
    nullableSermonResourceDtoAdapter.toJson(writer, value_.resource)
    writer.name("isLabelBlock")
    nullableBooleanAdapter.toJson(writer, value_.isLabelBlock)
    writer.name("groupId")
    nullableStringAdapter.toJson(writer, value_.groupId)
    writer.name("oneVersePerSlide")
    nullableBooleanAdapter.toJson(writer, value_.oneVersePerSlide)
    writer.endObject()
  }

}
