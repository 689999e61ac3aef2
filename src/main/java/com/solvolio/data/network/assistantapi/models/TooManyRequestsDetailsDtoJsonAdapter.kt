/*
 * Maps TooManyRequestsDetailsDto to and from JSON with one optional field, creditResetDate, whose
 * conversion goes to the Date adapter the Moshi instance supplies. fromJson records in a bit mask
 * whether the field was seen. If it was, the constructor is called directly; if not, a cached
 * reflective constructor that accepts the mask applies the Kotlin default. toJson writes the name
 * and passes the value, null included, to that Date adapter.
 */
package com.solvolio.data.network.assistantapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

public class TooManyRequestsDetailsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TooManyRequestsDetailsDto>() {
  /**
   * Cached across calls. It is volatile so a lookup made on one thread is visible to others; a
   * race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TooManyRequestsDetailsDto>? = null

  public override fun fromJson(reader: JsonReader): TooManyRequestsDetailsDto {
    var creditResetDate: Date? = null
    // A set bit 0 means creditResetDate was not seen. An empty object leaves -1 (all bits set),
    // while reading the field clears bit 0 and gives 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is accepted and still counts as present, so the default is not
          // applied.
          creditResetDate = nullableDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means the only defaulted parameter was supplied, so no default is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TooManyRequestsDetailsDto(
          creditResetDate = creditResetDate,
      )
    }
    val localConstructor: Constructor<TooManyRequestsDetailsDto> = this.constructorRef ?:
        TooManyRequestsDetailsDto::class.java.getDeclaredConstructor(java.util.Date::class.java,
        Integer.TYPE,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // The trailing null fills the marker parameter; the mask tells the constructor which defaults
    // to use.
    return localConstructor.newInstance(
        creditResetDate,
        mask0,
        null,
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: TooManyRequestsDetailsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("creditResetDate")
    nullableDateAdapter.toJson(writer, value.creditResetDate)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TooManyRequestsDetailsDto").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("creditResetDate")

  private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
      "creditResetDate")
}
