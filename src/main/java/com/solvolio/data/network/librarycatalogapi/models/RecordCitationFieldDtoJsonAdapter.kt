/*
 * Reads and writes RecordCitationFieldDto as a JSON object with the keys name and value, using one
 * shared nullable String adapter for both. fromJson records in a bit mask which keys appeared.
 * With both keys present it calls the regular constructor; otherwise it calls the cached
 * reflective default-argument constructor and passes the mask. toJson always passes both keys to
 * the writer.
 */
package com.solvolio.data.network.librarycatalogapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantNullableReturnType", "DEPRECATED_SINCE_KOTLIN")
public class RecordCitationFieldDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordCitationFieldDto>() {
  /**
   * Index 0 selects name and index 1 selects value in fromJson's when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "value")

  /**
   * A single adapter serves both fields because both have type String?.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Caches the reflective lookup across calls; a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RecordCitationFieldDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RecordCitationFieldDto").append(')')
    }

  override fun fromJson(reader: JsonReader): RecordCitationFieldDto? {
    var name: String? = null
    var value: String? = null
    // Example: JSON with only name clears bit 0, leaving ...11111110. That differs from ~0b11
    // (...11111100), so value falls back to its default of null.
    var mask: Int = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b1.inv()
        }
        1 -> {
          // value
          value = nullableStringAdapter.fromJson(reader)
          mask = mask and 0b10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the unknown value as well as its name, so the loop continues at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask == 0b11.inv()) {
      // All parameters have been bound, so the regular constructor can be called
      RecordCitationFieldDto(
          name = name,
          value = value
      )
    } else {
      // At least one parameter is absent, so call the synthetic constructor, which applies the
      // declared defaults for the parameters whose mask bits are still set
      val localConstructor = constructorRef
          ?: RecordCitationFieldDto::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // Bits still set in mask tell the constructor which parameters to replace with defaults, and
      // the marker slot receives null.
      localConstructor.newInstance(
          name, // 0
          value, // 1
          mask, // 2
          null // 3: DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, `value`: RecordCitationFieldDto?): Unit {
    if (`value` == null) {
      // As in the other adapters, a null DTO must be handled by wrapping this adapter with
      // nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, `value`.name)

    writer.name("value")
    nullableStringAdapter.toJson(writer, `value`.value)

    writer.endObject()
  }
}
