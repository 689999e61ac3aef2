/*
 * Converts AppActionDto to and from JSON, handling both fields through adapters resolved from
 * Moshi. fromJson tracks the keys present in a bit mask. When both keys are present it calls the
 * constructor directly; otherwise it calls a cached defaults constructor that supplies null for
 * each missing field.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AppActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppActionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "library")

  private val nullableAppActionKindAdapter: JsonAdapter<AppActionKind?> =
      moshi.adapter(AppActionKind::class.java, emptySet(), "kind")

  private val nullableLibraryAppActionDtoAdapter: JsonAdapter<LibraryAppActionDto?> =
      moshi.adapter(LibraryAppActionDto::class.java, emptySet(), "library")

  @Volatile
  private var constructorRef: Constructor<AppActionDto>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AppActionDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AppActionDto {
    var kind: AppActionKind? = null
    var library: LibraryAppActionDto? = null
    // Bit 0 is cleared when kind appears and bit 1 when library appears. An explicit JSON null
    // also clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          kind = nullableAppActionKindAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          library = nullableLibraryAppActionDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both bits are cleared. Example: JSON with only kind leaves the mask at
    // 0xFFFFFFFE, so the reflective path runs.
    if (mask0 == 0xFFFFFFFC.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppActionDto(
          kind = kind,
          library = library
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppActionDto> = this.constructorRef ?:
          AppActionDto::class.java.getDeclaredConstructor(AppActionKind::class.java,
          LibraryAppActionDto::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The bits still set in the mask tell the defaults constructor which parameters take their
      // default null. The final null fills the marker parameter.
      return localConstructor.newInstance(
          kind,
          library,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws, so nullable use needs nullSafe. Both names are always written, so a
   * missing field comes out as its adapter's null output.
   */
  override fun toJson(writer: JsonWriter, value_: AppActionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    nullableAppActionKindAdapter.toJson(writer, value_.kind)
    writer.name("library")
    nullableLibraryAppActionDtoAdapter.toJson(writer, value_.library)
    writer.endObject()
  }
}
