/*
 * Converts RepairStreakResponseDto to and from JSON with one optional session field. The nested
 * object goes through Moshi's adapter for ReadingPlanSessionInfoDto. fromJson records in a bit
 * mask whether session appeared. It then calls the constructor directly, or else a cached
 * reflective constructor that applies the Kotlin default. toJson always emits the session name.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RepairStreakResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<RepairStreakResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("session")

  private val nullableReadingPlanSessionInfoDtoAdapter:
      JsonAdapter<ReadingPlanSessionInfoDto?> = moshi.adapter(ReadingPlanSessionInfoDto::class.java,
      emptySet(), "session")

  @Volatile
  private var constructorRef: Constructor<RepairStreakResponseDto>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("RepairStreakResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): RepairStreakResponseDto {
    var session: ReadingPlanSessionInfoDto? = null
    // Bit set for each property that was absent and must take its default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          session = nullableReadingPlanSessionInfoDtoAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, so an explicit null is passed as null rather
          // than left to the default.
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
    // 0xfffffffe means only bit 0 was cleared, so session was present and no default is needed.
    if (mask0 == 0xfffffffe.toInt()) {
      return RepairStreakResponseDto(
          session = session
      )
    } else {
      // The constructor taking the value, the int mask and a marker is looked up once and stored.
      // Mask -1 makes it substitute the default for session.
      val localConstructor: Constructor<RepairStreakResponseDto> = this.constructorRef
          ?: RepairStreakResponseDto::class.java.getDeclaredConstructor(
              ReadingPlanSessionInfoDto::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          session,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RepairStreakResponseDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session")
    nullableReadingPlanSessionInfoDtoAdapter.toJson(writer, value_.session)
    writer.endObject()
  }
}
