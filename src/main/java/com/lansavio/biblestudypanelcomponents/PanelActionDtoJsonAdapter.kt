/*
 * Reads and writes PanelActionDto as a JSON object with a required kind and the optional flags
 * hidden and disabled. fromJson records in a bitmask which optional keys appeared. When both
 * appeared, it calls the ordinary constructor. Otherwise it calls the synthetic defaults
 * constructor, found by reflection and cached, so absent fields take their declared defaults.
 * toJson always writes all three keys, including null flags.
 */
package com.lansavio.biblestudypanelcomponents

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PanelActionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PanelActionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "hidden", "disabled")

  private val panelActionKindAdapter: JsonAdapter<PanelActionKind> =
      moshi.adapter(PanelActionKind::class.java, emptySet(), "kind")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hidden")

  @Volatile
  private var constructorRef: Constructor<PanelActionDto>? = null

  public override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("PanelActionDto").append(')') }

  public override fun fromJson(reader: JsonReader): PanelActionDto {
    var kind: PanelActionKind? = null
    var hidden: Boolean? = null
    var disabled: Boolean? = null
    // All bits start set. Reading hidden clears bit 1 and reading disabled clears bit 2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> kind = panelActionKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
            "kind", reader)
        1 -> { mask0 = mask0 and 2.inv()
          // An explicit JSON null still clears the bit, so the field is set to null instead of
          // taking its default.
          hidden = nullableBooleanAdapter.fromJson(reader) }
        2 -> { mask0 = mask0 and 4.inv()
          disabled = nullableBooleanAdapter.fromJson(reader) }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF9 is -1 with bits 1 and 2 cleared, meaning both optional keys appeared. For
    // example, {"kind":"closeTab","hidden":true} leaves bit 2 set and takes the reflective path.
    if (mask0 == 0xFFFFFFF9.toInt()) {
      return PanelActionDto(
          kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
          hidden = hidden,
          disabled = disabled
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: PanelActionDto::class.java.getDeclaredConstructor(
          PanelActionKind::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with defaults; the trailing
      // null fills the marker parameter.
      return localConstructor.newInstance(kind ?: throw Util.missingProperty("kind", "kind", reader),
          hidden,
          disabled, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PanelActionDto?) {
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
