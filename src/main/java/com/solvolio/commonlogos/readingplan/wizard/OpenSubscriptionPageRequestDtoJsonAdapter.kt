/*
 * Reads and writes OpenSubscriptionPageRequestDto as a JSON object with one optional
 * list-of-strings field, uiLocations. fromJson records in mask0 whether the key was seen. It then
 * calls the primary constructor, or, when the key was absent, the Kotlin default-argument
 * constructor found by reflection and cached in constructorRef, so the data class's emptyList()
 * default applies.
 */
package com.solvolio.commonlogos.readingplan.wizard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OpenSubscriptionPageRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OpenSubscriptionPageRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uiLocations")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "uiLocations")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; a race only repeats
   * the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OpenSubscriptionPageRequestDto>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("OpenSubscriptionPageRequestDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): OpenSubscriptionPageRequestDto {
    var uiLocations: List<String>? = null
    // All bits start set; bit 0 is cleared when uiLocations is read, and a set bit tells the
    // default-argument constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uiLocations = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uiLocations",
              "uiLocations", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with uiLocations present, mask0 is 0xfffffffe; with it absent, mask0 stays -1 and
    // the path below fills in emptyList().
    if (mask0 == 0xfffffffe.toInt()) {
      // Every defaulted property was present, so the primary constructor can be used directly.
      return OpenSubscriptionPageRequestDto(
        uiLocations = uiLocations as List<String>,
      )
    }
    val localConstructorRef = constructorRef
    return if (localConstructorRef == null) {
      OpenSubscriptionPageRequestDto::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
    } else {
      localConstructorRef
    }.newInstance(
      uiLocations,
      mask0,
      null,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OpenSubscriptionPageRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uiLocations")
    listOfStringAdapter.toJson(writer, value_.uiLocations)
    writer.endObject()
  }
}
