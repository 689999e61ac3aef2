/*
 * Converts ExecuteAppActionRequestDto to and from a JSON object whose only recognised key is
 * action, and hands the value to Moshi's AppActionDto adapter. fromJson skips unknown keys and
 * clears bit 0 of a mask when action appears. That mask then selects either the direct constructor
 * or the cached default-argument constructor. toJson always writes the action name.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExecuteAppActionRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExecuteAppActionRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullableAppActionDtoAdapter: JsonAdapter<AppActionDto?> =
      moshi.adapter(AppActionDto::class.java, emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<ExecuteAppActionRequestDto>? = null

  /**
   * 48 = 21 prefix characters + 26 for the type name + 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ExecuteAppActionRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): ExecuteAppActionRequestDto {
    var action: AppActionDto? = null
    var `mask0` = -1
    // Moshi throws here if the next token is not the start of a JSON object.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          action = nullableAppActionDtoAdapter.fromJson(reader)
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
    // An explicit "action": null also clears the bit, so it takes this path and yields action =
    // null, the same result as the default.
    if (`mask0` == 0xfffffffe.toInt()) {
      // Constructor parameters are in positional order: call directly to avoid reflection.
      return ExecuteAppActionRequestDto(
          action = action
      )
    }
    val localConstructor: Constructor<ExecuteAppActionRequestDto> =
        this.constructorRef ?:
            ExecuteAppActionRequestDto::class.java.getDeclaredConstructor(AppActionDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        action,
        `mask0`,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ExecuteAppActionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableAppActionDtoAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
