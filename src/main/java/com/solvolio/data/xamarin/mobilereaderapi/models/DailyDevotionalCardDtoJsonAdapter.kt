/*
 * Converts DailyDevotionalCardDto to and from JSON objects with four keys. fromJson reads each key
 * through a string adapter and fails at once on a null for a required field. A bit mask records
 * whether articleTitle appeared. After the object closes, it checks the three required fields and
 * builds the card directly or through a cached reflective constructor that fills in defaults.
 * toJson writes all four keys in declaration order.
 */
package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailyDevotionalCardDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DailyDevotionalCardDto>() {
  /**
   * selectName maps these keys to 0 to 3 in this order and returns -1 for unknown keys.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("resourceId", "resourceTitle", "articleTitle", "dayOfYearReference")

  /**
   * Shared by resourceId, resourceTitle and dayOfYearReference, which all reject null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "articleTitle")

  /**
   * Stays null until a JSON object without articleTitle needs the default-arguments constructor;
   * after that the reference is reused.
   */
  @Volatile
  private var constructorRef: Constructor<DailyDevotionalCardDto>? = null

  /**
   * 44 equals the length of GeneratedJsonAdapter(DailyDevotionalCardDto), so the builder never
   * grows.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("DailyDevotionalCardDto").append(')') }

  override fun fromJson(reader: JsonReader): DailyDevotionalCardDto {
    var resourceId: String? = null
    var resourceTitle: String? = null
    var articleTitle: String? = null
    var dayOfYearReference: String? = null
    // Bit 2 matches articleTitle, the third constructor parameter; and -5 clears it. Example:
    // {"resourceId":"r","resourceTitle":"t","dayOfYearReference":"d"} leaves the mask at -1, so
    // the reflective path runs and articleTitle takes its default of null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          resourceId = stringAdapter.fromJson(reader)
          if (resourceId == null) {
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
          }
        }
        1 -> {
          resourceTitle = stringAdapter.fromJson(reader)
          if (resourceTitle == null) {
            throw Util.unexpectedNull("resourceTitle", "resourceTitle", reader)
          }
        }
        2 -> {
          // Null is allowed here, and reading the key at all clears bit 2 so this value overrides
          // the default.
          articleTitle = nullableStringAdapter.fromJson(reader)
          // is_nullable is true
          mask0 = mask0 and -5
        }
        3 -> {
          dayOfYearReference = stringAdapter.fromJson(reader)
          if (dayOfYearReference == null) {
            throw Util.unexpectedNull("dayOfYearReference", "dayOfYearReference", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The unknown key's whole value is consumed, including nested objects or arrays, so
          // reading resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // articleTitle was present, so no default is needed and the ordinary constructor is used.
    if (mask0 == -5) {
      if (resourceId == null) {
        throw Util.missingProperty("resourceId", "resourceId", reader)
      }
      if (resourceTitle == null) {
        throw Util.missingProperty("resourceTitle", "resourceTitle", reader)
      }
      if (dayOfYearReference == null) {
        throw Util.missingProperty("dayOfYearReference", "dayOfYearReference", reader)
      }
      @Suppress("UNCHECKED_CAST")
      return DailyDevotionalCardDto(
        resourceId = resourceId,
        resourceTitle = resourceTitle,
        articleTitle = articleTitle,
        dayOfYearReference = dayOfYearReference
      )
    }
    val localConstructorRef = this.constructorRef
    val constructor: Constructor<DailyDevotionalCardDto> = localConstructorRef ?:
        DailyDevotionalCardDto::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Required fields are checked after the constructor lookup, so even an object that then fails
    // with a missing property still caches the constructor.
    if (resourceId == null) {
      throw Util.missingProperty("resourceId", "resourceId", reader)
    }
    if (resourceTitle == null) {
      throw Util.missingProperty("resourceTitle", "resourceTitle", reader)
    }
    if (dayOfYearReference == null) {
      throw Util.missingProperty("dayOfYearReference", "dayOfYearReference", reader)
    }
    // The trailing null fills the marker parameter, and the mask tells the constructor which
    // arguments to replace with defaults.
    return constructor.newInstance(
      resourceId,
      resourceTitle,
      articleTitle,
      dayOfYearReference,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: DailyDevotionalCardDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceTitle")
    stringAdapter.toJson(writer, value_.resourceTitle)
    writer.name("articleTitle")
    nullableStringAdapter.toJson(writer, value_.articleTitle)
    writer.name("dayOfYearReference")
    stringAdapter.toJson(writer, value_.dayOfYearReference)
    writer.endObject()
  }
}
