/*
 * Converts ExecuteReadingPlanActionRequestDto to and from a JSON object with one optional action
 * key. Reading records in a bit mask whether action was seen. If it was, the plain constructor is
 * called. If not, a reflectively found default-arguments constructor fills in the Kotlin default.
 * Writing always outputs the action key, writing null when the value is null.
 */
package com.lansavio.readingplandetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

internal class ExecuteReadingPlanActionRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExecuteReadingPlanActionRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullableReadingPlanActionKindAdapter: JsonAdapter<ReadingPlanActionKind?> =
      moshi.adapter(ReadingPlanActionKind::class.java, emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<ExecuteReadingPlanActionRequestDto>? = null

  override fun toString(): String {
    val sb = StringBuilder(56)
    sb.append("GeneratedJsonAdapter(").append("ExecuteReadingPlanActionRequestDto").append(')')
    return sb.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ExecuteReadingPlanActionRequestDto {
    var action: ReadingPlanActionKind? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still marks the key as present, so the default is not applied and action
          // stays null.
          action = nullableReadingPlanActionKindAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: action present leaves the mask at ...11111110, equal to 1.inv(), so no reflection
    // is needed; action absent keeps -1 and falls through.
    if (mask0 == 1.inv()) {
      return ExecuteReadingPlanActionRequestDto(
          action = action
      )
    }
    // The synthetic constructor takes the field, an int mask and a marker argument. It is resolved
    // once and stored in the volatile cache, and concurrent first calls may each resolve it
    // harmlessly.
    val localConstructor: Constructor<ExecuteReadingPlanActionRequestDto> =
        this.constructorRef ?:
        ExecuteReadingPlanActionRequestDto::class.java.getDeclaredConstructor(ReadingPlanActionKind::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Bit 0 still set tells the constructor to use the declared default for action; the trailing
    // null fills the marker parameter.
    return localConstructor.newInstance(
        action,
        mask0,
        null)
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ExecuteReadingPlanActionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullableReadingPlanActionKindAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
