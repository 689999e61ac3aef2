/*
 * Converts StoreProductContentSectionDto to and from a JSON object keyed title and htmlContent.
 * fromJson gathers both values plus a bitmask of the keys seen. It builds the object directly when
 * both keys appeared, and otherwise through a reflectively found constructor that it caches.
 * toJson writes both keys and rejects a null value.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StoreProductContentSectionDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<StoreProductContentSectionDto>() {
  @Volatile
  private var constructorRef: Constructor<StoreProductContentSectionDto>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("title", "htmlContent")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("StoreProductContentSectionDto").append(')') }

  public override fun fromJson(reader: JsonReader): StoreProductContentSectionDto {
    var title: String? = null
    var htmlContent: String? = null
    // Each set bit marks a parameter not read yet: bit 0 is title and bit 1 is htmlContent, and
    // reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          htmlContent = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared (-1 with bits 0 and 1 cleared gives 0xfffffffc) means every key was
    // present, so no declared defaults are needed.
    if (mask0 == 0xfffffffc.toInt()) {
      return StoreProductContentSectionDto(
        title = title,
        htmlContent = htmlContent
      )
    } else {
      // The constructor found here also takes the mask and applies defaults for parameters whose
      // bits are still set; two threads may both look it up, storing the same constructor.
      val localConstructor: Constructor<StoreProductContentSectionDto> = this.constructorRef ?:
          StoreProductContentSectionDto::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
        title,
        htmlContent,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StoreProductContentSectionDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("htmlContent")
    nullableStringAdapter.toJson(writer, value_.htmlContent)
    writer.endObject()
  }
}
