/*
 * Converts CounselingTopicsSectionOutputDto to and from a JSON object holding the lists topics and
 * related, and one list adapter parses both. While reading, a two-bit mask tracks which keys were
 * seen. The plain constructor is used only when both keys appeared; otherwise a reflected
 * constructor receives the mask, and that constructor is cached after its first lookup.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CounselingTopicsSectionOutputDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CounselingTopicsSectionOutputDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("topics", "related")

  /**
   * Created under the name topics, but related is read and written through it too.
   */
  private val nullableListOfCounselingTopicLinkDtoAdapter:
      JsonAdapter<List<CounselingTopicLinkDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CounselingTopicLinkDto::class.java),
      emptySet(), "topics")

  @Volatile
  private var constructorRef: Constructor<CounselingTopicsSectionOutputDto>? = null

  /**
   * 54 is the length of GeneratedJsonAdapter(CounselingTopicsSectionOutputDto).
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("CounselingTopicsSectionOutputDto").append(')')
      }

  override fun fromJson(reader: JsonReader): CounselingTopicsSectionOutputDto {
    var topics: List<CounselingTopicLinkDto>? = null
    var related: List<CounselingTopicLinkDto>? = null
    // Bit 0 marks topics and bit 1 marks related; both begin set and are cleared when their key is
    // read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          topics = nullableListOfCounselingTopicLinkDtoAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          related = nullableListOfCounselingTopicLinkDtoAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared. With only topics present, the mask is 0xfffffffd
    // and related receives its null default through the reflected constructor.
    if (mask == 0xfffffffc.toInt()) {
      return CounselingTopicsSectionOutputDto(
          topics = topics,
          related = related
      )
    } else {
      val localConstructor: Constructor<CounselingTopicsSectionOutputDto> =
          this.constructorRef ?: CounselingTopicsSectionOutputDto::class.java.getDeclaredConstructor(
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

      // The last null fills the marker parameter that the constructor lookup above requires.
      return localConstructor.newInstance(
        topics,
        related,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CounselingTopicsSectionOutputDto?) {
    // Null input throws; callers wrap this adapter with nullSafe() to write null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topics")
    nullableListOfCounselingTopicLinkDtoAdapter.toJson(writer, value_.topics)
    writer.name("related")
    nullableListOfCounselingTopicLinkDtoAdapter.toJson(writer, value_.related)
    writer.endObject()
  }
}
