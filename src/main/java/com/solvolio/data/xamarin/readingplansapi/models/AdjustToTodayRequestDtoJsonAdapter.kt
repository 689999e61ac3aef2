/*
 * Reads and writes AdjustToTodayRequestDto as a JSON object with keys id and sessionId. fromJson
 * records in a bit mask which defaulted properties appeared. If all did, it calls the constructor
 * directly; if not, it calls the synthetic defaults constructor, found by reflection and cached in
 * constructorRef. toJson always writes both keys.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class AdjustToTodayRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdjustToTodayRequestDto>() {
  /**
   * Index 0 matches id and 1 matches sessionId; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "sessionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionId")

  /**
   * Looked up on first use and reused afterwards. Volatile makes the cached value visible across
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AdjustToTodayRequestDto>? = null

  public override fun toString(): String =
      buildString(45) {
          // Capacity 45 is the exact length: 21 characters of prefix, 23 of class name and 1
          // closing parenthesis.
          append("GeneratedJsonAdapter(").append("AdjustToTodayRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): AdjustToTodayRequestDto {
    var id: String? = null
    var sessionId: String? = null
    // Starts with all bits set. Each set bit tells the defaults constructor to use the declared
    // default for that parameter, and bit 1 stands for sessionId.
    var mask1: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here at once, while a missing id key is caught after endObject
        // by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> {
          // An explicit JSON null still clears the bit, so null replaces the default. A repeated
          // key keeps the last value.
          sessionId = nullableStringAdapter.fromJson(reader)
          // $mask.inv() is a compile-time constant, at runtime this will resolve to -3
          mask1 = mask1 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"id":"a","sessionId":"s"} clears bit 1, giving -3, so the plain constructor runs.
    // {"id":"a"} leaves -1 and takes the reflective path.
    if (mask1 == 0xFFFFFFFD.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdjustToTodayRequestDto(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          sessionId = sessionId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdjustToTodayRequestDto> =
          this.constructorRef ?: AdjustToTodayRequestDto::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: id, sessionId, the mask, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          sessionId,
          mask1,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AdjustToTodayRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("sessionId")
    nullableStringAdapter.toJson(writer, value_.sessionId)
    writer.endObject()
  }
}
