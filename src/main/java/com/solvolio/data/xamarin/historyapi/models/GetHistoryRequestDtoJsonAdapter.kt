/*
 * Reads and writes GetHistoryRequestDto's single nullable int, itemLimit. Reading records in a bit
 * mask whether the key appeared, then uses either the plain constructor or a cached, reflectively
 * found default-argument constructor.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetHistoryRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetHistoryRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("itemLimit")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "itemLimit")

  @Volatile
  private var constructorRef: Constructor<GetHistoryRequestDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GetHistoryRequestDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): GetHistoryRequestDto {
    var itemLimit: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          itemLimit = nullableIntAdapter.fromJson(reader)
          // Clearing bit 0 records that the key was present, even when its value was JSON null.
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with the key present, -1 and not 1 gives 0xfffffffe, so the value read is passed
    // directly.
    if (mask0 == 0xfffffffe.toInt()) {
      return GetHistoryRequestDto(
        itemLimit = itemLimit
      )
    } else {
      // With the key absent, the mask stays -1 and this constructor fills itemLimit from its
      // default. The reference is cached after the first lookup, and @Volatile makes the stored
      // reference visible to other threads.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: GetHistoryRequestDto::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
        itemLimit,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetHistoryRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("itemLimit")
    nullableIntAdapter.toJson(writer, value_.itemLimit)
    writer.endObject()
  }
}
