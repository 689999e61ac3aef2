/*
 * Converts ExecutePanelActionRequestDto to and from a JSON object with one optional action key.
 * While reading, a bit mask records whether action appeared. If it did, the ordinary constructor
 * runs. Otherwise a cached reflective constructor is called so Kotlin's declared default is
 * applied. Writing always emits action, even when it is null.
 */
package com.lansavio.readingplandetails

import com.lansavio.biblestudypanelcomponents.PanelActionKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

internal class ExecutePanelActionRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExecutePanelActionRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action")

  private val nullablePanelActionKindAdapter: JsonAdapter<PanelActionKind?> = moshi.adapter(PanelActionKind::class.java,
      emptySet(), "action")

  @Volatile
  private var constructorRef: Constructor<ExecutePanelActionRequestDto>? = null

  override fun toString(): String {
    val sb = StringBuilder(50)
    sb.append("GeneratedJsonAdapter(").append("ExecutePanelActionRequestDto").append(')')
    return sb.toString()
  }

  @Throws(IOException::class)
  public override fun fromJson(reader: JsonReader): ExecutePanelActionRequestDto {
    var action: PanelActionKind? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still counts as present, so the bit is cleared.
          action = nullablePanelActionKindAdapter.fromJson(reader)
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
    // Example: with action present the mask is ...11111110, which equals 1.inv(), so the direct
    // constructor is used; with action absent it stays -1.
    if (mask0 == 1.inv()) {
      return ExecutePanelActionRequestDto(
          action = action
      )
    }
    // This looks up the synthetic default-arguments constructor, which takes the fields, an int
    // mask and a marker. It is found once and cached in the volatile field, and racing first calls
    // at worst repeat the lookup.
    val localConstructor: Constructor<ExecutePanelActionRequestDto> = this.constructorRef ?:
        ExecutePanelActionRequestDto::class.java.getDeclaredConstructor(PanelActionKind::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Set bits in the mask tell that constructor which parameters to replace with their declared
    // defaults; the null fills the marker slot.
    return localConstructor.newInstance(
        action,
        mask0,
        null)
  }

  @Throws(IOException::class)
  public override fun toJson(writer: JsonWriter, value_: ExecutePanelActionRequestDto?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    nullablePanelActionKindAdapter.toJson(writer, value_.action)
    writer.endObject()
  }
}
