/*
 * Converts ExecutePanelActionRequestDto to and from a JSON object with the single key action, and
 * hands the value to Moshi's PanelActionKind adapter. fromJson walks the object's keys and skips
 * any it does not know. When action is seen, it clears bit 0 of an all-ones mask. After the object
 * closes, the mask chooses between a direct constructor call and the default-argument constructor,
 * which is looked up once and kept in constructorRef. toJson rejects a null value and otherwise
 * writes the one field.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.lansavio.biblestudypanelcomponents.PanelActionKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExecutePanelActionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExecutePanelActionRequestDto>() {
  /**
   * Index 0 stands for action; selectName gives -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullablePanelActionKindAdapter: JsonAdapter<PanelActionKind?> =
      moshi.adapter(PanelActionKind::class.java, emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<ExecutePanelActionRequestDto>? = null

  /**
   * 50 = 21 for the prefix + 28 for the type name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ExecutePanelActionRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): ExecutePanelActionRequestDto {
    var action: PanelActionKind? = null
    var `mask0` = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // Repeated action keys overwrite one another, so only the last value is kept.
          action = nullablePanelActionKindAdapter.fromJson(reader)
          // $mask is inverted
          `mask0` = `mask0` and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With action present the mask is -2, written here as 0xfffffffe; with action absent it is
    // still -1 and the code below runs.
    if (`mask0` == 0xfffffffe.toInt()) {
      // Constructor parameters are in positional order: call directly to avoid reflection.
      return ExecutePanelActionRequestDto(
          action = action
      )
    }
    val localConstructor: Constructor<ExecutePanelActionRequestDto> =
        this.constructorRef ?:
            ExecutePanelActionRequestDto::class.java.getDeclaredConstructor(PanelActionKind::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        action,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExecutePanelActionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    // The name is written even when action is null; the null value is passed to the
    // PanelActionKind adapter as is.
    nullablePanelActionKindAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
