/*
 * Reads and writes GetBookReadingPortionsResponseDto, whose wholeBookMinutes is required while the
 * three Boolean flags default to null. fromJson collects the fields into locals and records in a
 * bitmask which optional keys appeared. After the object closes, the mask decides between the
 * normal constructor and a reflective call to Kotlin's default-filling constructor, which is
 * looked up once and cached in constructorRef. toJson always writes all four names in declaration
 * order.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetBookReadingPortionsResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetBookReadingPortionsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wholeBookMinutes",
      "hasPageMilestones", "hasContentEntries", "hasPrecomputedPlan")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "wholeBookMinutes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasPageMilestones")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("GetBookReadingPortionsResponseDto").append(')') }

  /**
   * Volatile so that a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetBookReadingPortionsResponseDto>? = null

  public override fun fromJson(reader: JsonReader): GetBookReadingPortionsResponseDto {
    var wholeBookMinutes: Int? = null
    var hasPageMilestones: Boolean? = null
    var hasContentEntries: Boolean? = null
    var hasPrecomputedPlan: Boolean? = null
    // Starts with every bit set. Bits 1, 2 and 3 are cleared when hasPageMilestones,
    // hasContentEntries or hasPrecomputedPlan is read, and a bit that stays set later tells the
    // constructor to use that parameter's default. Bit 0 is never cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          wholeBookMinutes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wholeBookMinutes",
              "wholeBookMinutes", reader)
        }
        1 -> {
          // Unlike wholeBookMinutes, a JSON null is accepted here and still counts as present.
          hasPageMilestones = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          hasContentEntries = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          hasPrecomputedPlan = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The value 0xfffffff1 means all three optional keys were seen. For example, if only
    // hasPageMilestones arrives, mask is 0xfffffffd and bits 2 and 3 stay set, so the else branch
    // runs and those two flags take their null defaults.
    if (mask == 0xfffffff1.toInt()) {
      return GetBookReadingPortionsResponseDto(
          wholeBookMinutes = wholeBookMinutes ?: throw Util.missingProperty("wholeBookMinutes",
              "wholeBookMinutes", reader),
          hasPageMilestones = hasPageMilestones,
          hasContentEntries = hasContentEntries,
          hasPrecomputedPlan = hasPrecomputedPlan,
      )
    } else {
      val localConstructor: Constructor<GetBookReadingPortionsResponseDto> =
          this.constructorRef ?:
          GetBookReadingPortionsResponseDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null fills the marker parameter, and a missing wholeBookMinutes still throws
      // before the call.
      return localConstructor.newInstance(
          wholeBookMinutes ?: throw Util.missingProperty("wholeBookMinutes", "wholeBookMinutes", reader),
          hasPageMilestones,
          hasContentEntries,
          hasPrecomputedPlan,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: GetBookReadingPortionsResponseDto?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wholeBookMinutes")
    intAdapter.toJson(writer, value_.wholeBookMinutes)
    writer.name("hasPageMilestones")
    nullableBooleanAdapter.toJson(writer, value_.hasPageMilestones)
    writer.name("hasContentEntries")
    nullableBooleanAdapter.toJson(writer, value_.hasContentEntries)
    writer.name("hasPrecomputedPlan")
    nullableBooleanAdapter.toJson(writer, value_.hasPrecomputedPlan)
    writer.endObject()
  }
}
