/*
 * Converts AppActionDto to and from a JSON object with a required kind and an optional library
 * entry, and hands each value to an adapter from Moshi. fromJson records in a one-bit mask whether
 * library appeared. It then picks the plain constructor or the cached reflective defaults
 * constructor.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AppActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AppActionDto>() {
  /**
   * Indexes 0 and 1 match the when branches in fromJson, so the list and the branches must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "library")

  private val appActionKindAdapter: JsonAdapter<AppActionKind> =
      moshi.adapter(AppActionKind::class.java, emptySet(), "kind")

  private val nullableLibraryAppActionDtoAdapter: JsonAdapter<LibraryAppActionDto?> =
      moshi.adapter(LibraryAppActionDto::class.java, emptySet(), "library")

  @Volatile
  private var constructorRef: Constructor<AppActionDto>? = null

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AppActionDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): AppActionDto {
    var kind: AppActionKind? = null
    var library: LibraryAppActionDto? = null
    // Bit 1 stands for library and stays set until that field is read. Bit 0, for kind, is never
    // cleared.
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
          // A kind that is present but null throws here, while an absent kind throws
          // missingProperty after the loop.
          kind = appActionKindAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> {
          library = nullableLibraryAppActionDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means library was read, even if its value was null, so no default is needed.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppActionDto(
        kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
        library = library
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AppActionDto> = this.constructorRef ?:
          AppActionDto::class.java.getDeclaredConstructor(AppActionKind::class.java,
          LibraryAppActionDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When library was absent, mask0 is still -1. Its set bit 1 then tells the defaults
      // constructor to use library's default of null.
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          library,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: AppActionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    appActionKindAdapter.toJson(writer, value.kind)
    writer.name("library")
    nullableLibraryAppActionDtoAdapter.toJson(writer, value.library)
    writer.endObject()
  }
}
