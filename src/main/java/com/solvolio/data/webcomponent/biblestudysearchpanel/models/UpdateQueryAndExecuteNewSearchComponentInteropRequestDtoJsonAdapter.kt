/*
 * Maps UpdateQueryAndExecuteNewSearchComponentInteropRequestDto to and from a JSON object with a
 * required searchId and four optional, nullable keys. fromJson reads keys in any order into locals
 * and clears a bit in mask0 for each optional key it sees. If all four optional keys were seen, it
 * calls the constructor directly. Otherwise it passes the mask to Kotlin's defaults-taking
 * constructor, which it looks up by reflection and caches. toJson writes all five keys in
 * declaration order.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class
UpdateQueryAndExecuteNewSearchComponentInteropRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateQueryAndExecuteNewSearchComponentInteropRequestDto>() {
  // selectName returns a name's index here to pick a branch below. Each index n above 0 maps to
  // mask bit n, which is also the parameter's position in the constructor.
  private val options: JsonReader.Options = JsonReader.Options.of("searchId", "queryText",
      "queryLanguage", "searchEngineKind", "downloadedResourcesOnly")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchId")

  // Serves both queryText and queryLanguage.
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "queryText")

  private val nullableSearchEngineKindAdapter: JsonAdapter<SearchEngineKind?> =
      moshi.adapter(SearchEngineKind::class.java, emptySet(), "searchEngineKind")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "downloadedResourcesOnly")

  @Volatile
  private var constructorRef: Constructor<UpdateQueryAndExecuteNewSearchComponentInteropRequestDto>?
       = null

  // 78 is the exact length: 21 for the prefix, 56 for the class name and 1 for the parenthesis.
  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("UpdateQueryAndExecuteNewSearchComponentInteropRequestDto").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateQueryAndExecuteNewSearchComponentInteropRequestDto {
    var searchId: String? = null
    var queryText: String? = null
    var queryLanguage: String? = null
    var searchEngineKind: SearchEngineKind? = null
    var downloadedResourcesOnly: Boolean? = null
    // Each cleared bit marks an optional parameter that was present in the JSON
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null for searchId throws unexpectedNull here, while an absent key is
          // caught after the loop by missingProperty.
          searchId = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("searchId", "searchId", reader)
        }
        1 -> {
          queryText = nullableStringAdapter.fromJson(reader)
          // Each optional key clears its own bit even when its value is an explicit null; repeated
          // keys keep the last value.
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          queryLanguage = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          searchEngineKind = nullableSearchEngineKindAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          downloadedResourcesOnly = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constant has bits 1 to 4 cleared, so it matches only when all four optional keys
    // appeared. Bit 0 belongs to searchId, which has no default and is never cleared. Example:
    // {"searchId":"a","queryText":"q"} clears only bit 1, fails this test and takes the reflective
    // path.
    if (mask0 == 0b11111111111111111111111111100001.toInt()) {
      return UpdateQueryAndExecuteNewSearchComponentInteropRequestDto(
          searchId = searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
          queryText = queryText,
          queryLanguage = queryLanguage,
          searchEngineKind = searchEngineKind,
          downloadedResourcesOnly = downloadedResourcesOnly,
      )
    } else {
      // Parameter types follow constructor order: five fields, then the int mask and the marker,
      // which is passed as null below. The lookup runs only while constructorRef is null.
      val localConstructor: Constructor<UpdateQueryAndExecuteNewSearchComponentInteropRequestDto> =
          this.constructorRef ?:
              UpdateQueryAndExecuteNewSearchComponentInteropRequestDto::class.java.getDeclaredConstructor(
          
              java.lang.String::class.java,
              java.lang.String::class.java,
              java.lang.String::class.java,
              SearchEngineKind::class.java,
              java.lang.Boolean::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also {
              this.constructorRef = it
          }
      // Bits still set make the constructor use the declared defaults; in the example, bits 2 to 4
      // give null for queryLanguage, searchEngineKind and downloadedResourcesOnly. A missing
      // searchId throws here before any object is built.
      return localConstructor.newInstance(
          searchId ?: throw Util.missingProperty("searchId", "searchId", reader),
          queryText,
          queryLanguage,
          searchEngineKind,
          downloadedResourcesOnly,
          mask0,
          null
      )
    }
  }

  override
      fun toJson(writer: JsonWriter,
      value_: UpdateQueryAndExecuteNewSearchComponentInteropRequestDto?) {
    // A null value throws rather than writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in constructor order. Whether null optional values appear depends on the
    // writer's serializeNulls setting.
    writer.name("searchId")
    stringAdapter.toJson(writer, value_.searchId)
    writer.name("queryText")
    nullableStringAdapter.toJson(writer, value_.queryText)
    writer.name("queryLanguage")
    nullableStringAdapter.toJson(writer, value_.queryLanguage)
    writer.name("searchEngineKind")
    nullableSearchEngineKindAdapter.toJson(writer, value_.searchEngineKind)
    writer.name("downloadedResourcesOnly")
    nullableBooleanAdapter.toJson(writer, value_.downloadedResourcesOnly)
    writer.endObject()
  }
}
