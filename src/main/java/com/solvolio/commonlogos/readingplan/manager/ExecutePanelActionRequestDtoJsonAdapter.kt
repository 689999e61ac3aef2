/*
 * Serializes ExecutePanelActionRequestDto to a JSON object with one "action" key and reads it
 * back. toJson always writes the key, even when action is null, through the nullable String
 * adapter. fromJson matches keys against the options table, skips unknown ones, and then builds
 * the DTO. The bitmask mask0 tracks which constructor parameters were read. When "action" is
 * absent, the default-argument constructor is looked up by reflection once and cached in
 * constructorRef.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExecutePanelActionRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExecutePanelActionRequestDto>() {
  public override fun toJson(writer: JsonWriter, `value_`: ExecutePanelActionRequestDto?): Unit {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableStringAdapter.toJson(writer, `value_`.action)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): ExecutePanelActionRequestDto {
    var action: String? = null
    // All bits start set, and reading "action" clears bit 0, so a value of 0xfffffffe means every
    // parameter was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          action = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"action":null} clears bit 0 and constructs directly with null. {} leaves mask0 at
    // -1, so the reflective call applies the declared default instead.
    return if (mask0 == 0xfffffffe.toInt()) {
      // Non-null constructor arguments detected or no defaults required. Invoke directly.
      ExecutePanelActionRequestDto(
          action = action,
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExecutePanelActionRequestDto> =
          this.constructorRef ?: ExecutePanelActionRequestDto::class.java.getDeclaredConstructor(
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          action,
          mask0,
      null)
    }
  }

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ExecutePanelActionRequestDto")
      append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "action")

  /**
   * Volatile so that a cached constructor becomes visible across threads; a race between threads
   * only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ExecutePanelActionRequestDto>? = null
}
