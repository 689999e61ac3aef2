/*
 * Converts EventsSectionInputDto to and from a JSON object with five optional keys. fromJson
 * matches each name against options, decodes its value with one of three shared nullable adapters
 * and clears that key's bit in a mask. The mask then chooses between the plain constructor and a
 * reflected default-argument constructor cached in constructorRef. toJson writes all five names in
 * a fixed order through the same adapters.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EventsSectionInputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<EventsSectionInputDto>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so reordering this
   * list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("mainLinkLimit",
      "mentionLinkLimit",
      "otherLinkLimit",
      "includeReferenceGroups",
      "next")

  /**
   * One Int adapter serves all three link limits; the last argument names the field for Moshi's
   * error messages.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "mainLinkLimit")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "includeReferenceGroups")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "next")

  @Volatile
  private var constructorRef: Constructor<EventsSectionInputDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("EventsSectionInputDto").append(')')
  }

  override fun fromJson(reader: JsonReader): EventsSectionInputDto {
    var mainLinkLimit: Int? = null
    var mentionLinkLimit: Int? = null
    var otherLinkLimit: Int? = null
    var includeReferenceGroups: Boolean? = null
    var next: String? = null
    // Starts with all 32 bits set; bit n is cleared once key n is read, even when its value is
    // JSON null.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          mainLinkLimit = nullableIntAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          mentionLinkLimit = nullableIntAdapter.fromJson(reader)
          mask = mask and ((1 shl 1).inv())
        }
        2 -> {
          otherLinkLimit = nullableIntAdapter.fromJson(reader)
          mask = mask and ((1 shl 2).inv())
        }
        3 -> {
          includeReferenceGroups = nullableBooleanAdapter.fromJson(reader)
          mask = mask and ((1 shl 3).inv())
        }
        4 -> {
          next = nullableStringAdapter.fromJson(reader)
          mask = mask and ((1 shl 4).inv())
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xffffffe0 has just the low five bits clear, so this holds only when all five keys appeared.
    // Example: input with only mainLinkLimit and next leaves mask 0xffffffee, so the reflective
    // path runs.
    if (mask == 0xffffffe0.toInt()) {
      return EventsSectionInputDto(
        mainLinkLimit = mainLinkLimit,
        mentionLinkLimit = mentionLinkLimit,
        otherLinkLimit = otherLinkLimit,
        includeReferenceGroups = includeReferenceGroups,
        next = next,
      )
    }
    // Some properties were absent: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<EventsSectionInputDto>? = constructorRef
    // Read once into a local so the null check and the call use the same reference; concurrent
    // first calls may each look the constructor up.
    return if (localConstructor == null) {
      // The trailing Int and marker parameters belong to Kotlin's default-argument constructor:
      // set bits in mask select which parameters take defaults, and null fills the marker slot.
      val constructor =
          EventsSectionInputDto::class.java.getDeclaredConstructor(Integer::class.javaObjectType,
          Integer::class.javaObjectType, Integer::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor.newInstance(mainLinkLimit, mentionLinkLimit, otherLinkLimit, includeReferenceGroups,
          next, mask, null)
    } else {
      localConstructor.newInstance(mainLinkLimit, mentionLinkLimit, otherLinkLimit,
          includeReferenceGroups, next, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventsSectionInputDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, even a null one; whether a null keeps its name depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("mainLinkLimit")
    nullableIntAdapter.toJson(writer, value_.mainLinkLimit)
    writer.name("mentionLinkLimit")
    nullableIntAdapter.toJson(writer, value_.mentionLinkLimit)
    writer.name("otherLinkLimit")
    nullableIntAdapter.toJson(writer, value_.otherLinkLimit)
    writer.name("includeReferenceGroups")
    nullableBooleanAdapter.toJson(writer, value_.includeReferenceGroups)
    writer.name("next")
    nullableStringAdapter.toJson(writer, value_.next)
    writer.endObject()
  }
}
