/*
 * Converts GetResourceHistoryRequestDto to and from JSON with the fields "resourceId" and "limit".
 * While reading, a bit mask records whether limit was present. When it was, the public constructor
 * is called. Otherwise the Kotlin defaults constructor is looked up by reflection, cached, and
 * told to apply limit's default. Writing always emits both fields, with limit written as null when
 * unset.
 */
package com.solvolio.data.xamarin.historyapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetResourceHistoryRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetResourceHistoryRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<GetResourceHistoryRequestDto>? = null

  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetResourceHistoryRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): GetResourceHistoryRequestDto {
    var resourceId: String? = null
    var limit: Int? = null
    // Bit 1 (value 2) stands for limit, and the start value of -1 marks every parameter as still
    // needing its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceId", "resourceId", reader)
        1 -> {
          limit = nullableIntAdapter.fromJson(reader)
          // Clearing bit 1 records that limit came from the JSON, even as an explicit null,
          // because -1 and 0xfffffffd gives 0xfffffffd.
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
    // For example, a body with only resourceId leaves mask0 at -1, so the reflective branch runs
    // and limit gets its declared default.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GetResourceHistoryRequestDto(
          resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          limit = limit
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GetResourceHistoryRequestDto> =
          this.constructorRef ?: GetResourceHistoryRequestDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the synthetic signature: the parameters, then the mask, then null for
      // the marker parameter.
      return localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          limit,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetResourceHistoryRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("limit")
    nullableIntAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
