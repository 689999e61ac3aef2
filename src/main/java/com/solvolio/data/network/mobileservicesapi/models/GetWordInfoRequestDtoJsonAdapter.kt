/*
 * Maps GetWordInfoRequestDto to and from JSON with four required fields and two optional ones. In
 * fromJson, an explicit null in a required field throws right away through Util.unexpectedNull,
 * and a required field that is absent throws after the object ends through Util.missingProperty.
 * Only the optional fields, version and language, clear mask bits 4 and 5. The mask then decides
 * between the plain constructor and the cached synthetic defaults constructor. toJson writes all
 * six fields in declaration order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "FunctionName", "DefaultLocale", "RemoveRedundantQualifierName", "UnusedImport",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "RedundantVisibilityModifier", "USELESS_CAST", "UselessCallOnNotNull")
public class GetWordInfoRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetWordInfoRequestDto>() {
  /**
   * Positions 0 to 5 follow the constructor order, and the when branches and mask bit numbers rely
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourceId", "resourceVersion",
      "indexedOffset", "indexedLength", "version", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "resourceId")

  /**
   * One adapter serves both indexedOffset and indexedLength. The name passed only labels it.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "indexedOffset")

  private val nullableWordInfoVersionAdapter: JsonAdapter<WordInfoVersion?> =
      moshi.adapter<WordInfoVersion?>(WordInfoVersion::class.java, emptySet(), "version")

  /**
   * Used only for language. Non-null strings go through stringAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "language")

  @Volatile
  private var constructorRef: Constructor<GetWordInfoRequestDto>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GetWordInfoRequestDto").append(')') }

  override fun fromJson(reader: JsonReader): GetWordInfoRequestDto {
    var resourceId: String? = null
    var resourceVersion: String? = null
    var indexedOffset: Int? = null
    var indexedLength: Int? = null
    var version: WordInfoVersion? = null
    var language: String? = null
    // Required fields never touch the mask, so bits 0 to 3 stay set. Their parameters have no
    // defaults, so the synthetic constructor ignores those bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A literal null for a required field is rejected here, before any later field is read.
        0 -> resourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceId",
            "resourceId", reader)
        1 -> resourceVersion = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
        2 -> {
          indexedOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedOffset",
              "indexedOffset", reader)
        }
        3 -> {
          indexedLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedLength",
              "indexedLength", reader)
        }
        4 -> {
          version = nullableWordInfoVersionAdapter.fromJson(reader)
          // 0xffffffef clears bit 4, the position of version among the parameters.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          language = nullableStringAdapter.fromJson(reader)
          // 0xffffffdf clears bit 5, the position of language.
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffcf is -1 with bits 4 and 5 cleared, so this branch runs only when both optional
    // fields were present. JSON without "language" leaves 0xffffffef and takes the reflective
    // branch instead.
    return if (mask0 == 0xffffffcf.toInt()) {
      GetWordInfoRequestDto(
        resourceId = resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader) as Throwable,
        resourceVersion = resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader) as Throwable,
        indexedOffset = indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset", reader) as Throwable,
        indexedLength = indexedLength ?: throw Util.missingProperty("indexedLength", "indexedLength", reader) as Throwable,
        version = version,
        language = language
      )
    } else {
      val localConstructor: Constructor<GetWordInfoRequestDto> =
          this.constructorRef ?:
          GetWordInfoRequestDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, WordInfoVersion::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Required fields are still checked on this path, so a missing resourceId fails the same way
      // in both branches.
      localConstructor.newInstance(
          resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
          resourceVersion ?: throw Util.missingProperty("resourceVersion", "resourceVersion", reader),
          indexedOffset ?: throw Util.missingProperty("indexedOffset", "indexedOffset", reader),
          indexedLength ?: throw Util.missingProperty("indexedLength", "indexedLength", reader),
          version,
          language,
          mask0,
          null
      )
    }
  }

  /**
   * Every field is written on each call, including a null version or language, which goes through
   * its nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: GetWordInfoRequestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("indexedOffset")
    intAdapter.toJson(writer, value_.indexedOffset)
    writer.name("indexedLength")
    intAdapter.toJson(writer, value_.indexedLength)
    writer.name("version")
    nullableWordInfoVersionAdapter.toJson(writer, value_.version)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.endObject()
  }
}
