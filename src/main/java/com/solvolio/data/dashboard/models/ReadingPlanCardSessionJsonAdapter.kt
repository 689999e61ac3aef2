/*
 * Converts ReadingPlanCardSession to and from a JSON object, handing each value to a Moshi adapter
 * for its type. fromJson records in a bit mask which of isToday, resourceCoverImageUrl and
 * resourceTitle appeared. It then builds the result through the plain constructor, or through a
 * cached defaults constructor found by reflection if any of those keys were absent. readings must
 * be present and non-null.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPlanCardSessionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanCardSession>() {
  /**
   * Key order fixes the indexes selectName returns, so the branches 0 to 3 in fromJson must match
   * it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isToday",
      "resourceCoverImageUrl", "resourceTitle", "readings")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isToday")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "resourceCoverImageUrl")

  private val listOfReadingPlanCardReadingAdapter:
      JsonAdapter<List<ReadingPlanCardReading>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanCardReading::class.java),
      emptySet(), "readings")

  /**
   * Filled on the first reflective lookup; concurrent first calls may each repeat the lookup
   * before one of them stores the result.
   */
  @Volatile
  private var constructorRef: Constructor<ReadingPlanCardSession>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ReadingPlanCardSession").append(')') }

  override fun fromJson(reader: JsonReader): ReadingPlanCardSession {
    // Every bit starts set, and bits 0, 1 and 2 are cleared as the three optional keys are read; a
    // bit left set asks for that parameter's default.
    var mask0 = -1
    var isToday_: Boolean? = null
    var resourceCoverImageUrl_: String? = null
    var resourceTitle_: String? = null
    var readings_: List<ReadingPlanCardReading>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isToday_ = this.nullableBooleanAdapter.fromJson(reader)
          // An explicit JSON null still clears the bit, so null is passed rather than the default.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          resourceCoverImageUrl_ = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          resourceTitle_ = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          readings_ =
              this.listOfReadingPlanCardReadingAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("readings", "readings", reader)

        }
      }
    }
    reader.endObject()
    // This holds only when all three bits are cleared. For example, reading just isToday and
    // readings leaves 0xfffffffe, so the else branch fills in defaults for the other two.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with reflection-compatible argument types present, use the canonical constructor
      @Suppress("UNCHECKED_CAST")
      ReadingPlanCardSession(
        isToday = isToday_,
        resourceCoverImageUrl = resourceCoverImageUrl_,
        resourceTitle = resourceTitle_,
        readings = readings_ ?: throw Util.missingProperty("readings", "readings", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReadingPlanCardSession> = this.constructorRef ?:
          ReadingPlanCardSession::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the four values, then the mask, then null for
      // the marker.
      val result = localConstructor.newInstance(
          isToday_,
          resourceCoverImageUrl_,
          resourceTitle_,
          readings_ ?: throw Util.missingProperty("readings", "readings", reader),
          mask0,
          null
      )
      result
    }
  }

  /**
   * Whether null fields and their names are written depends on the writer's serializeNulls
   * setting.
   */
  override fun toJson(writer: JsonWriter, value_: ReadingPlanCardSession?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
          "values.")
    }

    writer.beginObject()
    writer.name("isToday")
    this.nullableBooleanAdapter.toJson(writer, value_.isToday)

    writer.name("resourceCoverImageUrl")
    this.nullableStringAdapter.toJson(writer, value_.resourceCoverImageUrl)

    writer.name("resourceTitle")
    this.nullableStringAdapter.toJson(writer, value_.resourceTitle)

    writer.name("readings")
    this.listOfReadingPlanCardReadingAdapter.toJson(writer, value_.readings)

    writer.endObject()
  }
}
