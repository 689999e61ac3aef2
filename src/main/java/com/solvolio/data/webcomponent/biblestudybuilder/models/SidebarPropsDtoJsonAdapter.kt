/*
 * Reads and writes SidebarPropsDto as a JSON object with three optional keys. fromJson reads each
 * known key through a nullable Boolean or Double adapter, with one Boolean adapter serving both
 * visibility flags. It clears one mask0 bit for each key it sees. When all three keys were seen it
 * calls the constructor directly; otherwise it calls the cached defaults constructor by
 * reflection, so absent keys take their declared defaults. toJson always writes all three keys,
 * including nulls.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SidebarPropsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SidebarPropsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isQuestionsSidebarVisible",
      "questionsSidebarWidth", "isMetadataSidebarVisible")

  /**
   * javaObjectType makes this adapter accept JSON null and yield Boolean?, and the same holds for
   * the Double adapter below.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isQuestionsSidebarVisible")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "questionsSidebarWidth")

  @Volatile
  private var constructorRef: Constructor<SidebarPropsDto>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SidebarPropsDto").append(')') }

  override fun fromJson(reader: JsonReader): SidebarPropsDto {
    var isQuestionsSidebarVisible: Boolean? = null
    var questionsSidebarWidth: Double? = null
    var isMetadataSidebarVisible: Boolean? = null
    // Bits 0, 1 and 2 track the three keys in options order, and a cleared bit means the key was
    // given.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isQuestionsSidebarVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          questionsSidebarWidth = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          isMetadataSidebarVisible = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 is -1 with the low three bits cleared, which means every key appeared. Example:
    // {"questionsSidebarWidth":240} leaves mask0 at 0xfffffffd, so the reflective path runs and
    // both flags take their defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SidebarPropsDto(
          isQuestionsSidebarVisible = isQuestionsSidebarVisible,
          questionsSidebarWidth = questionsSidebarWidth,
          isMetadataSidebarVisible = isMetadataSidebarVisible
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SidebarPropsDto> = this.constructorRef ?:
          SidebarPropsDto::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Double::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The argument order must match the getDeclaredConstructor signature above: the three
      // fields, then the mask, then the marker slot.
      return localConstructor.newInstance(
          isQuestionsSidebarVisible,
          questionsSidebarWidth,
          isMetadataSidebarVisible,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SidebarPropsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each key is written even when its value is null, so the output always contains all three
    // names.
    writer.beginObject()
    writer.name("isQuestionsSidebarVisible")
    nullableBooleanAdapter.toJson(writer, value_.isQuestionsSidebarVisible)
    writer.name("questionsSidebarWidth")
    nullableDoubleAdapter.toJson(writer, value_.questionsSidebarWidth)
    writer.name("isMetadataSidebarVisible")
    nullableBooleanAdapter.toJson(writer, value_.isMetadataSidebarVisible)
    writer.endObject()
  }
}
