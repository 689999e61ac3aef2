/*
 * Maps PlanContentSelectionDto to and from a JSON object with the keys templateId and
 * readingPlanTracks. Each track is passed to the adapter Moshi supplies for ReadingPlanTrackDto.
 * fromJson records the keys it sees in a mask. It then builds the object directly or through the
 * reflective default-argument constructor.
 */
package com.solvolio.data.network.readingplansapiv4.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlanContentSelectionDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PlanContentSelectionDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("templateId", "readingPlanTracks")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "templateId")

  /**
   * Parameterizing List with ReadingPlanTrackDto lets Moshi supply an adapter for each list
   * element.
   */
  private val nullableListOfReadingPlanTrackDtoAdapter: JsonAdapter<List<ReadingPlanTrackDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ReadingPlanTrackDto::class.java),
      emptySet(), "readingPlanTracks")

  @Volatile
  private var constructorRef: Constructor<PlanContentSelectionDto>? = null

  /**
   * 45 characters: 21 for the prefix, 23 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PlanContentSelectionDto").append(')') }

  override fun fromJson(reader: JsonReader): PlanContentSelectionDto {
    var templateId: String? = null
    var readingPlanTracks: List<ReadingPlanTrackDto>? = null
    // Bit 0 is templateId and bit 1 is readingPlanTracks; seeing a key clears its bit even when
    // its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          templateId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          readingPlanTracks = nullableListOfReadingPlanTrackDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present, so the primary constructor can be used directly
    return if (mask0 == 0xfffffffc.toInt()) {
      PlanContentSelectionDto(
        templateId = templateId,
        readingPlanTracks = readingPlanTracks
      )
    } else {
      // The parameter types must match the constructor that takes the two fields, the int mask and
      // the marker, in that order.
      val localConstructor =
          this.constructorRef ?: PlanContentSelectionDto::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          templateId,
          readingPlanTracks,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PlanContentSelectionDto?) {
    // A null top-level value needs a nullSafe wrapper, while null fields inside the object are
    // passed on to the field adapters.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("templateId")
    nullableStringAdapter.toJson(writer, value_.templateId)
    writer.name("readingPlanTracks")
    nullableListOfReadingPlanTrackDtoAdapter.toJson(writer, value_.readingPlanTracks)
    writer.endObject()
  }
}
