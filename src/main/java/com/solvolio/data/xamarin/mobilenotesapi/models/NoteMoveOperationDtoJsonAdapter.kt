/*
 * Moshi adapter that reads and writes NoteMoveOperationDto's five optional fields as a JSON
 * object. fromJson walks the object's names, uses the string or boolean adapter for each field,
 * and clears one bit of mask0 for every field it sees. It skips names it does not know. When all
 * five fields appeared, the normal constructor is called. Otherwise the reflective
 * default-argument constructor, cached in constructorRef after the first lookup, gets the values
 * plus the mask so that missing fields take their declared defaults. toJson writes all five names
 * in a fixed order and rejects a null root.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "REDUNDANT_VISIBILITY_MODIFIER", "LocalVariableName", "PLATFORM_CLASS_MAPPED_TO_KOTLIN",
  "RedundantVisibilityModifier", "RemoveRedundantBackticks", "SpellCheckingInspection", "USELESS_CAST")
class NoteMoveOperationDtoJsonAdapter(moshi: Moshi): JsonAdapter<NoteMoveOperationDto>() {
  /**
   * Positions 0 to 4 are the selectName results the when in fromJson branches on, so reordering
   * either side breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notebookId",
      "toStart",
      "toEnd",
      "beforeNoteId",
      "afterNoteId")
  /**
   * One string adapter serves notebookId, beforeNoteId and afterNoteId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "notebookId")
  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null reads as null for toStart and toEnd.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "toStart")
  /**
   * Filled on the first object that misses a field and reused after that; volatile so other
   * threads see it once it is set.
   */
  @Volatile
  private var constructorRef: Constructor<NoteMoveOperationDto>? = null

  /**
   * 42 matches the length of "GeneratedJsonAdapter(NoteMoveOperationDto)".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NoteMoveOperationDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): NoteMoveOperationDto? {
    var notebookId: String? = null
    var toStart: Boolean? = null
    var toEnd: Boolean? = null
    var beforeNoteId: String? = null
    var afterNoteId: String? = null
    // Bits 0 to 4 follow the parameter order, and a set bit means that parameter takes its
    // default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // notebookId
          notebookId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -2
        }
        1 -> {
          // toStart
          toStart = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -3
        }
        2 -> {
          // toEnd
          toEnd = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and -5
        }
        3 -> {
          // beforeNoteId
          beforeNoteId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and -9
        }
        4 -> {
          // afterNoteId
          afterNoteId = nullableStringAdapter.fromJson(reader)
          // Each branch clears only its own low bit, using -2, -3, -5, -9 and -17, so all five
          // fields together leave -32.
          mask0 = mask0 and -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown name has not been consumed by selectName, so it is skipped before its
          // value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: if only notebookId and toEnd are present, mask0 is -1 and -2 and -5, which is -6.
    // This test then fails, and the reflective path fills toStart, beforeNoteId and afterNoteId
    // from their defaults.
    return if (mask0 == -32) {
      NoteMoveOperationDto(
        notebookId = notebookId,
        toStart = toStart,
        toEnd = toEnd,
        beforeNoteId = beforeNoteId,
        afterNoteId = afterNoteId
      )
    } else {
      // Absent properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<NoteMoveOperationDto> = this.constructorRef
          ?: NoteMoveOperationDto::class.java.getDeclaredConstructor(String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Int mask and the null marker follow the five values, matching the parameter list
      // requested from getDeclaredConstructor.
      localConstructor.newInstance(
        notebookId,
        toStart,
        toEnd,
        beforeNoteId,
        afterNoteId,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NoteMoveOperationDto?) {
    // Nullable roots must go through nullSafe(), which deals with null before this method is
    // reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is passed to the writer, null or not, in the same order as the options table.
    writer.beginObject()
    writer.name("notebookId")
    nullableStringAdapter.toJson(writer, value_.notebookId)
    writer.name("toStart")
    nullableBooleanAdapter.toJson(writer, value_.toStart)
    writer.name("toEnd")
    nullableBooleanAdapter.toJson(writer, value_.toEnd)
    writer.name("beforeNoteId")
    nullableStringAdapter.toJson(writer, value_.beforeNoteId)
    writer.name("afterNoteId")
    nullableStringAdapter.toJson(writer, value_.afterNoteId)
    writer.endObject()
  }
}
