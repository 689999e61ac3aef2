/*
 * Converts RefineTopicReadingPlanRequestDto to and from a JSON object using per-property adapters
 * from Moshi. fromJson requires previousSuggestion and refinement: an explicit JSON null fails at
 * once, and an absent key fails after the object ends. Only language is tracked in the mask.
 * Reading it selects the direct constructor, and omitting it goes through the cached synthetic
 * constructor, which leaves language at its default null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RefineTopicReadingPlanRequestDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RefineTopicReadingPlanRequestDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("previousSuggestion", "refinement",
      "language")

  private val topicReadingPlanSuggestionDtoAdapter: JsonAdapter<TopicReadingPlanSuggestionDto> =
      moshi.adapter(TopicReadingPlanSuggestionDto::class.java, emptySet(), "previousSuggestion")

  /**
   * This is a non-null adapter; when it returns null for a JSON null, fromJson turns that into an
   * unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "refinement")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<RefineTopicReadingPlanRequestDto>? = null

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("RefineTopicReadingPlanRequestDto").append(')') }

  public override fun fromJson(reader: JsonReader): RefineTopicReadingPlanRequestDto? {
    var previousSuggestion: TopicReadingPlanSuggestionDto? = null
    var refinement: String? = null
    var language: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          previousSuggestion = topicReadingPlanSuggestionDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("previousSuggestion", "previousSuggestion", reader)
        }
        1 -> {
          refinement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refinement",
              "refinement", reader)
        }
        2 -> {
          language = nullableStringAdapter.fromJson(reader)
          // Bit 2 (value 4) marks language as present. Plain assignment gives the same -5 as
          // and-ing, because language is the only defaultable property.
          mask0 = 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked again here because a key that never appeared leaves its
    // local variable null, and missingProperty reports that with the JSON path.
    if (mask0 == 4.inv()) {
      return RefineTopicReadingPlanRequestDto(
        previousSuggestion = previousSuggestion ?: throw Util.missingProperty("previousSuggestion",
            "previousSuggestion", reader),
        refinement = refinement ?: throw Util.missingProperty("refinement", "refinement", reader),
        language = language
      )
    }
    // The synthetic constructor takes the three properties, the mask and a marker. Mask -1 still
    // has bit 2 set, so the constructor substitutes language's default.
    val localConstructor: Constructor<RefineTopicReadingPlanRequestDto> = this.constructorRef ?:
        RefineTopicReadingPlanRequestDto::class.java.getDeclaredConstructor(TopicReadingPlanSuggestionDto::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      previousSuggestion ?: throw Util.missingProperty("previousSuggestion", "previousSuggestion",
          reader),
      refinement ?: throw Util.missingProperty("refinement", "refinement", reader),
      language,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: RefineTopicReadingPlanRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("previousSuggestion")
    topicReadingPlanSuggestionDtoAdapter.toJson(writer, value.previousSuggestion)
    writer.name("refinement")
    stringAdapter.toJson(writer, value.refinement)
    writer.name("language")
    // A null language goes through the writer's null handling, so whether the key appears in the
    // output depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
