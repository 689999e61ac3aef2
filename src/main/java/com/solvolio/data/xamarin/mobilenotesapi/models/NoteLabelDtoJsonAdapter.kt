/*
 * Converts NoteLabelDto to and from a JSON object with the keys name and attributes. The
 * attributes array goes through Moshi's list adapter, which reads each element with the adapter it
 * resolves for NoteLabelAttributeDto. fromJson clears one mask bit per key it sees. It uses the
 * plain constructor when both keys appear, and otherwise a cached reflective defaults constructor.
 * toJson writes both keys.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteLabelDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NoteLabelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Resolved from the Moshi instance, so each object in the array is handled by whatever adapter
   * Moshi holds for NoteLabelAttributeDto.
   */
  private val nullableListOfNoteLabelAttributeDtoAdapter:
      JsonAdapter<List<NoteLabelAttributeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NoteLabelAttributeDto::class.java), emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<NoteLabelDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("NoteLabelDto").append(')')
  }

  override fun fromJson(reader: JsonReader): NoteLabelDto {
    var name: String? = null
    var attributes: List<NoteLabelAttributeDto>? = null
    // Each cleared bit marks a property that was present in the JSON.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 (name) clears bit 1, and index 1 (attributes) clears bit 2; an unknown key gives
      // -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          attributes = nullableListOfNoteLabelAttributeDtoAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits were cleared. An empty object {} leaves mask at -1, so the reflective
    // path runs and both properties take their null defaults.
    if (mask == -4) {
      return NoteLabelDto(
          name = name,
          attributes = attributes
          
      )
    } else {
      val localConstructor: Constructor<NoteLabelDto>? = constructorRef
      val constructor: Constructor<NoteLabelDto> = if (localConstructor == null) {
        val newLocalConstructor:
            Constructor<NoteLabelDto> = NoteLabelDto::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java, 
                Int::class.javaPrimitiveType, 
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = newLocalConstructor
        newLocalConstructor
      } else {
        localConstructor
      }
      // The mask tells the synthetic constructor which parameters to replace with defaults, and
      // null fills the marker slot.
      return constructor.newInstance(
          name,
          attributes,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: NoteLabelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written; a null attributes list or name is dropped by Moshi's writer
    // unless serializeNulls is set.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("attributes")
    nullableListOfNoteLabelAttributeDtoAdapter.toJson(writer, value_.attributes)
    writer.endObject()
  }
}
