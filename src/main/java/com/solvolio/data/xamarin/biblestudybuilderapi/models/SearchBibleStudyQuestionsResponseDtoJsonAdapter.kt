/*
 * Converts SearchBibleStudyQuestionsResponseDto to and from JSON in the same way as the request
 * adapter: resources is required and non-null, while next is optional and tracked by bit 1 of a
 * mask. When next was read, the data class constructor is called directly. When it is absent, the
 * cached defaults constructor receives the mask so next takes its default. Writing emits resources
 * and then next.
 */
package com.solvolio.data.xamarin.biblestudybuilderapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchBibleStudyQuestionsResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchBibleStudyQuestionsResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resources", "next")

  private val listOfQuestionResourceDtoAdapter:
      JsonAdapter<List<QuestionResourceDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      QuestionResourceDto::class.java), emptySet(), "resources")

  private val nextAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "next")

  /**
   * Caches the reflectively found defaults constructor so that only the first read missing next
   * pays for the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SearchBibleStudyQuestionsResponseDto>? = null

  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SearchBibleStudyQuestionsResponseDto").append(')') }

  override fun fromJson(reader: JsonReader): SearchBibleStudyQuestionsResponseDto {
    var resources: List<QuestionResourceDto>? = null
    var next: String? = null
    // Bit 0 stands for resources and is never cleared, so only bit 1, for next, can change.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for resources fails here, while a missing resources key fails
          // later through missingProperty.
          resources = listOfQuestionResourceDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("resources", "resources", reader)
        }
        1 -> {
          next = nextAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd means bit 1 was cleared, that is, the next key was present, even if its value was
    // null.
    if (mask == 0xfffffffd.toInt()) {
      // All parameters present - invoke the constructor directly.
      return SearchBibleStudyQuestionsResponseDto(
          resources = resources ?: throw Util.missingProperty("resources", "resources", reader),
          next = next
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SearchBibleStudyQuestionsResponseDto::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // On this path the mask is still -1, so its set bit 1 tells the defaults constructor to use
      // next's declared default.
      return localConstructor.newInstance(
          resources ?: throw Util.missingProperty("resources", "resources", reader),
          next,
          mask,
          null
      )
    }
  }

  override
      fun toJson(writer: JsonWriter, `value`: SearchBibleStudyQuestionsResponseDto?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resources")
    listOfQuestionResourceDtoAdapter.toJson(writer, `value`.resources)
    writer.name("next")
    nextAdapter.toJson(writer, `value`.next)
    writer.endObject()
  }
}
