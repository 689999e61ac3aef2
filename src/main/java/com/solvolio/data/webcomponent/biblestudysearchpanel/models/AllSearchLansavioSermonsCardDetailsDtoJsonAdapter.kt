/*
 * Converts AllSearchLansavioSermonsCardDetailsDto to and from a JSON object of five nullable
 * fields, sharing one string adapter and one boolean adapter. fromJson accepts names in any order
 * and records which ones appeared in a bit mask. If all five appeared it calls the constructor
 * directly; otherwise it calls a reflected default-argument constructor cached in constructorRef.
 * toJson writes the five names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllSearchLansavioSermonsCardDetailsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AllSearchLansavioSermonsCardDetailsDto>() {
  /**
   * selectName returns the index in this list, so cases 0 to 4 and mask bits 0x1 to 0x10 must
   * follow the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("churchName",
      "friendlyDateSubmitted", "isIllustration", "renderedDuration", "speakerName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "churchName")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isIllustration")

  /**
   * Looked up once and then reused; volatile so other threads see the cached value, and a race
   * between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AllSearchLansavioSermonsCardDetailsDto>? = null

  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("AllSearchLansavioSermonsCardDetailsDto")
      append(')')
  }

  override fun fromJson(reader: JsonReader): AllSearchLansavioSermonsCardDetailsDto {
    var churchName: String? = null
    var friendlyDateSubmitted: String? = null
    var isIllustration: Boolean? = null
    var renderedDuration: String? = null
    var speakerName: String? = null
    // All bits start set; reading a name clears its bit, so any bit still set marks a property
    // absent from the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          churchName = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // default.
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          friendlyDateSubmitted = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          isIllustration = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          renderedDuration = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          speakerName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has only bits 0 to 4 clear, so all five names appeared; with just churchName and
    // speakerName present the mask is 0xffffffee and the reflective branch runs.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return AllSearchLansavioSermonsCardDetailsDto(
        churchName,
        friendlyDateSubmitted,
        isIllustration,
        renderedDuration,
        speakerName
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          AllSearchLansavioSermonsCardDetailsDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters take their defaults; the trailing null
      // fills the marker slot.
      return localConstructor.newInstance(
          churchName,
          friendlyDateSubmitted,
          isIllustration,
          renderedDuration,
          speakerName,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AllSearchLansavioSermonsCardDetailsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("churchName")
    nullableStringAdapter.toJson(writer, value.churchName)
    writer.name("friendlyDateSubmitted")
    nullableStringAdapter.toJson(writer, value.friendlyDateSubmitted)
    writer.name("isIllustration")
    nullableBooleanAdapter.toJson(writer, value.isIllustration)
    writer.name("renderedDuration")
    nullableStringAdapter.toJson(writer, value.renderedDuration)
    writer.name("speakerName")
    nullableStringAdapter.toJson(writer, value.speakerName)
    writer.endObject()
  }
}
