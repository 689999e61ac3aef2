/*
 * Converts VersifiedSearchResultDto to and from JSON objects with Moshi, using per-property
 * adapters fetched once at construction. fromJson matches keys against a fixed name table,
 * collects values into nullable locals, then checks the required ones and builds the object.
 * toJson writes every property back under the same names. A bitmask records whether
 * additionalVersionPreviews appeared, which chooses between the plain constructor and Kotlin's
 * default-argument constructor, whose reflective lookup is cached in constructorRef.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersifiedSearchResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VersifiedSearchResultDto>() {
  /**
   * The index of each name here is what selectName returns, so the order must match the when
   * branches in fromJson: reference is 0 and additionalVersionPreviews is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reference", "resourceId",
      "resourceVersion", "offset", "length", "preview", "additionalVersionPreviews")

  private val referenceDtoAdapter: JsonAdapter<ReferenceDto> =
      moshi.adapter(ReferenceDto::class.java, emptySet(), "reference")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "resourceId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "offset")

  private val searchResultPreviewDtoAdapter: JsonAdapter<SearchResultPreviewDto> =
      moshi.adapter(SearchResultPreviewDto::class.java, emptySet(), "preview")

  /**
   * Built from a parameterized List type so that elements are decoded by the
   * AdditionalVersionPreviewDto adapter; its declared type admits null, matching the optional
   * property.
   */
  private val nullableListOfAdditionalVersionPreviewDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      AdditionalVersionPreviewDto::class.java), emptySet(), "additionalVersionPreviews")

  @Volatile
  private var constructorRef: Constructor<VersifiedSearchResultDto>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("VersifiedSearchResultDto").append(')') }

  /**
   * A required key present with a JSON null throws unexpectedNull at once, while a key never seen
   * throws missingProperty after the object ends; a repeated key overwrites the earlier value.
   */
  override fun fromJson(reader: JsonReader): VersifiedSearchResultDto {
    var reference: ReferenceDto? = null
    var resourceId: String? = null
    var resourceVersion: String? = null
    var offset: Int? = null
    var length: Int? = null
    var preview: SearchResultPreviewDto? = null
    var additionalVersionPreviews: List<AdditionalVersionPreviewDto>? = null
    // Starts with every bit set; only bit 6 is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          reference = referenceDtoAdapter.fromJson(reader)
          if (reference == null) {
            throw Util.unexpectedNull("reference", "reference", reader)
          }
        }
        1 -> {
          resourceId = stringAdapter.fromJson(reader)
          if (resourceId == null) {
            throw Util.unexpectedNull("resourceId", "resourceId", reader)
          }
        }
        2 -> {
          resourceVersion = stringAdapter.fromJson(reader)
          if (resourceVersion == null) {
            throw Util.unexpectedNull("resourceVersion", "resourceVersion", reader)
          }
        }
        3 -> {
          offset = intAdapter.fromJson(reader)
          if (offset == null) {
            throw Util.unexpectedNull("offset", "offset", reader)
          }
        }
        4 -> {
          length = intAdapter.fromJson(reader)
          if (length == null) {
            throw Util.unexpectedNull("length", "length", reader)
          }
        }
        5 -> {
          preview = searchResultPreviewDtoAdapter.fromJson(reader)
          if (preview == null) {
            throw Util.unexpectedNull("preview", "preview", reader)
          }
        }
        6 -> {
          additionalVersionPreviews = nullableListOfAdditionalVersionPreviewDtoAdapter.fromJson(reader)
          // Bit 6 is cleared even when the value is a JSON null, so an explicit null is passed
          // through instead of falling back to the default.
          mask0 = mask0 and (1 shl 6).inv()
        }
      }
    }
    reader.endObject()
    // Example: with the key present, -1 and (1 shl 6).inv() is -65, which equals (1 shl 6).inv(),
    // so the plain constructor runs; with the key absent, mask0 stays -1 and the else branch lets
    // the default apply.
    if (mask0 == (1 shl 6).inv()) {
      if (reference == null) {
        throw Util.missingProperty("reference", "reference", reader)
      }
      if (resourceId == null) {
        throw Util.missingProperty("resourceId", "resourceId", reader)
      }
      if (resourceVersion == null) {
        throw Util.missingProperty("resourceVersion", "resourceVersion", reader)
      }
      if (offset == null) {
        throw Util.missingProperty("offset", "offset", reader)
      }
      if (length == null) {
        throw Util.missingProperty("length", "length", reader)
      }
      if (preview == null) {
        throw Util.missingProperty("preview", "preview", reader)
      }
      return VersifiedSearchResultDto(
          reference = reference,
          resourceId = resourceId,
          resourceVersion = resourceVersion,
          offset = offset,
          length = length,
          preview = preview,
          additionalVersionPreviews = additionalVersionPreviews,
      )
    } else {
      // The parameter types are the seven properties in declaration order, then the Int mask and
      // the marker that the default-argument constructor takes; they must follow the data class
      // exactly.
      val localConstructor: Constructor<VersifiedSearchResultDto> = this.constructorRef ?:
          VersifiedSearchResultDto::class.java.getDeclaredConstructor(ReferenceDto::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, SearchResultPreviewDto::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      if (reference == null) {
        throw Util.missingProperty("reference", "reference", reader)
      }
      if (resourceId == null) {
        throw Util.missingProperty("resourceId", "resourceId", reader)
      }
      if (resourceVersion == null) {
        throw Util.missingProperty("resourceVersion", "resourceVersion", reader)
      }
      if (offset == null) {
        throw Util.missingProperty("offset", "offset", reader)
      }
      if (length == null) {
        throw Util.missingProperty("length", "length", reader)
      }
      if (preview == null) {
        throw Util.missingProperty("preview", "preview", reader)
      }
      // Set bits in mask0 tell the constructor which arguments to replace with their defaults, and
      // null fills the marker slot.
      return localConstructor.newInstance(
          reference,
          resourceId,
          resourceVersion,
          offset,
          length,
          preview,
          additionalVersionPreviews,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seven names in a fixed order; a null top-level value is rejected, so callers
   * needing null must wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: VersifiedSearchResultDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reference")
    referenceDtoAdapter.toJson(writer, value_.reference)
    writer.name("resourceId")
    stringAdapter.toJson(writer, value_.resourceId)
    writer.name("resourceVersion")
    stringAdapter.toJson(writer, value_.resourceVersion)
    writer.name("offset")
    intAdapter.toJson(writer, value_.offset)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.name("preview")
    searchResultPreviewDtoAdapter.toJson(writer, value_.preview)
    // The list is handed to its adapter even when null, leaving null output to that adapter and
    // the writer's settings.
    writer.name("additionalVersionPreviews")
    nullableListOfAdditionalVersionPreviewDtoAdapter.toJson(writer,
        value_.additionalVersionPreviews)
    writer.endObject()
  }
}
