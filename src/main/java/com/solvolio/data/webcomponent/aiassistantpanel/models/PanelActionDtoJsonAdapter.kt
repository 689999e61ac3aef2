/*
 * Converts PanelActionDto to and from JSON objects with the keys kind, hidden and disabled,
 * passing each value to adapters obtained from the Moshi instance. Reading walks the object once,
 * matches names against a fixed options table, and records in a bit mask which optional keys
 * appeared. When both optional keys were present, the data class constructor is called directly.
 * Otherwise a constructor found by reflection receives the mask, so absent properties take their
 * declared defaults. Writing always emits all three keys, nulls included.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PanelActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PanelActionDto>() {
  /**
   * The index order here is what selectName returns, so the when branches 0, 1 and 2 depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "hidden", "disabled")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
      "hidden")

  private val panelActionKindAdapter: JsonAdapter<PanelActionKind> =
      moshi.adapter<PanelActionKind>(PanelActionKind::class.java, emptySet(), "kind")

  @Volatile
  private var constructorRef: Constructor<PanelActionDto>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PanelActionDto").append(')') }

  override fun fromJson(reader: JsonReader): PanelActionDto {
    var kind: PanelActionKind? = null
    var hidden: Boolean? = null
    var disabled: Boolean? = null
    // All bits start set, and a bit is cleared when its optional key is read, even if the value is
    // an explicit null.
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
          kind = panelActionKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind", "kind", reader)
        }
        1 -> {
          hidden = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          disabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()
    // This value is -1 with bits 0x2 and 0x4 cleared, meaning hidden and disabled both appeared,
    // while the bit 0x1 for kind stays set.
    if (mask0 == 0xfffffff9.toInt()) {
      return PanelActionDto(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          hidden = hidden,
          disabled = disabled
      )
    } else {
      @Suppress("UNCHECKED_CAST", "DEPRECATION")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = PanelActionDto::class.java.getDeclaredConstructor(PanelActionKind::class.java,
            Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        // The constructor is cached for later calls; if two threads race, the lookup simply runs
        // twice.
        constructorRef = localConstructor
      }
      return localConstructor.newInstance(
          kind ?: throw Util.missingProperty("kind", "kind", reader),
          hidden,
          disabled,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PanelActionDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    panelActionKindAdapter.toJson(writer, value_.kind)
    writer.name("hidden")
    nullableBooleanAdapter.toJson(writer, value_.hidden)
    writer.name("disabled")
    nullableBooleanAdapter.toJson(writer, value_.disabled)
    writer.endObject()
  }
}
