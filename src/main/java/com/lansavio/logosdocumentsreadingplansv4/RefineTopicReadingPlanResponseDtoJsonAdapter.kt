/*
 * Converts RefineTopicReadingPlanResponseDto to and from a JSON object, passing suggestion and
 * isUnchanged to adapters from Moshi. suggestion is required: a JSON null throws at once, and a
 * missing key throws once the object is closed. isUnchanged is the only property tracked in the
 * mask. Its presence decides between the direct constructor and the cached synthetic one, which
 * applies the null default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RefineTopicReadingPlanResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefineTopicReadingPlanResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("suggestion", "isUnchanged")

  private val topicReadingPlanSuggestionDtoAdapter: JsonAdapter<TopicReadingPlanSuggestionDto> =
      moshi.adapter(TopicReadingPlanSuggestionDto::class.java, emptySet(), "suggestion")

  /**
   * Uses the boxed Boolean class so the adapter can return null for a JSON null instead of a
   * primitive value.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isUnchanged")

  @Volatile
  private var constructorRef: Constructor<RefineTopicReadingPlanResponseDto>? = null

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("RefineTopicReadingPlanResponseDto").append(')') }

  public override fun fromJson(reader: JsonReader): RefineTopicReadingPlanResponseDto? {
    var suggestion: TopicReadingPlanSuggestionDto? = null
    var isUnchanged: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          suggestion = topicReadingPlanSuggestionDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("suggestion", "suggestion", reader)
        }
        1 -> {
          isUnchanged = nullableBooleanAdapter.fromJson(reader)
          // Bit 1 (value 2) marks isUnchanged as read. Clearing it leaves -3, the value tested
          // after endObject.
          mask0 = 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 2.inv()) {
      return RefineTopicReadingPlanResponseDto(
        suggestion = suggestion ?: throw Util.missingProperty("suggestion", "suggestion", reader),
        isUnchanged = isUnchanged
      )
    }
    // This is reached only when isUnchanged was absent. Mask -1 keeps bit 1 set, so the
    // constructor fills isUnchanged with its default null, and the trailing null fills the marker
    // parameter.
    val localConstructor: Constructor<RefineTopicReadingPlanResponseDto> = this.constructorRef ?:
        RefineTopicReadingPlanResponseDto::class.java.getDeclaredConstructor(TopicReadingPlanSuggestionDto::class.java,
        Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      suggestion ?: throw Util.missingProperty("suggestion", "suggestion", reader),
      isUnchanged,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: RefineTopicReadingPlanResponseDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("suggestion")
    topicReadingPlanSuggestionDtoAdapter.toJson(writer, value.suggestion)
    writer.name("isUnchanged")
    nullableBooleanAdapter.toJson(writer, value.isUnchanged)
    writer.endObject()
  }
}
