/*
 * Reads and writes ArticleListGroupDto as a JSON object with the keys kind, title and isSelected,
 * handing each value to an adapter obtained from the Moshi instance at construction. fromJson
 * collects the values into locals and records in an int bit mask whether isSelected appeared. If
 * it did, fromJson calls the constructor directly; otherwise it calls the Kotlin default-argument
 * constructor, found by reflection and cached in constructorRef. toJson always writes all three
 * keys in the same fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

internal class ArticleListGroupDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArticleListGroupDto>() {

  /**
   * selectName returns these positions: 0 for kind, 1 for title and 2 for isSelected, matching the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "isSelected")

  private val articleListGroupKindAdapter: JsonAdapter<ArticleListGroupKind> =
      moshi.adapter(ArticleListGroupKind::class.java, emptySet(), "kind")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Uses the boxed Boolean type so a JSON null decodes to a Kotlin null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSelected")

  /**
   * fromJson reads this cache once into a local and stores the constructor after the first lookup,
   * so later calls skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<ArticleListGroupDto>? = null

  /**
   * Capacity 41 is the exact length of the result: 21 characters of prefix, 19 of class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = StringBuilder(41).apply {
      append("GeneratedJsonAdapter(").append("ArticleListGroupDto").append(')')
    }.toString()

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): ArticleListGroupDto {
    var localConstructorRef = constructorRef
    var kind: ArticleListGroupKind? = null
    var title: String? = null
    var isSelected: Boolean? = null
    // Every bit starts set, meaning "use the default"; only bit 2, for the third constructor
    // parameter isSelected, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for kind is rejected here, while an absent kind is rejected only after the
          // object ends; a repeated key keeps its last value.
          kind = articleListGroupKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
              "kind", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          // Even an explicit JSON null clears the bit, so null is passed through rather than
          // replaced by the constructor's default.
          isSelected = nullableBooleanAdapter.fromJson(reader)
          // "isSelected" was explicitly particularized. Unset the corresponding mask bit
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: with isSelected present, -1 and 0xfffffffb leaves 0xfffffffb, so the direct path
    // runs; without it the mask stays -1 and the reflective path below runs.
    if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      kind ?: throw Util.missingProperty("kind", "kind", reader)
      title ?: throw Util.missingProperty("title", "title", reader)
      return ArticleListGroupDto(
          kind = kind,
          title = title,
          isSelected = isSelected,
      )
    }
    // There are default values; invoke the constructor reflectively
    val localConstructor: Constructor<ArticleListGroupDto> = localConstructorRef ?:
        ArticleListGroupDto::class.java.getDeclaredConstructor(ArticleListGroupKind::class.java,
            String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          localConstructorRef = it
          constructorRef = it
        }
    // The trailing mask tells the default-argument constructor which parameters take their
    // defaults, and the null marker only fills its signature; kind and title are still checked for
    // absence here.
    return localConstructor.newInstance(
        kind ?: throw Util.missingProperty("kind", "kind", reader),
        title ?: throw Util.missingProperty("title", "title", reader),
        isSelected,
        mask0,
        null as DefaultConstructorMarker?
    )
  }

  override fun toJson(writer: JsonWriter, value_: ArticleListGroupDto?) {
    // Null values are refused, so callers that need to write null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("kind")
    articleListGroupKindAdapter.toJson(writer, value_.kind)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("isSelected")
    nullableBooleanAdapter.toJson(writer, value_.isSelected)
    writer.endObject()
  }
}
