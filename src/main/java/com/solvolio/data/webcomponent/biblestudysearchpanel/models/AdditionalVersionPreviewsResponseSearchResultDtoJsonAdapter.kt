/*
 * Converts AdditionalVersionPreviewsResponseSearchResultDto to and from a JSON object with the
 * keys "resultIndex" and "additionalVersionPreviews". fromJson reads the keys in any order into
 * locals. It also records in a bit mask which defaulted constructor parameters were present. After
 * the object closes, it calls either the plain constructor or a reflected, default-aware one.
 * toJson writes both keys in a fixed order through the same delegate adapters.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AdditionalVersionPreviewsResponseSearchResultDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdditionalVersionPreviewsResponseSearchResultDto>() {
  /**
   * The key order here sets the indices that selectName returns: 0 for resultIndex, 1 for
   * additionalVersionPreviews and -1 for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("resultIndex", "additionalVersionPreviews")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "resultIndex")

  private val nullableListOfAdditionalVersionPreviewsResponsePreviewDtoAdapter:
      JsonAdapter<List<AdditionalVersionPreviewsResponsePreviewDto>?> =
          moshi.adapter(Types.newParameterizedType(List::class.java,
          AdditionalVersionPreviewsResponsePreviewDto::class.java), emptySet(),
          "additionalVersionPreviews")

  /**
   * Holds the reflected default-aware constructor after its first lookup; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef:
      Constructor<AdditionalVersionPreviewsResponseSearchResultDto>? = null

  override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsResponseSearchResultDto").append(')') }

  override fun fromJson(reader: JsonReader):
      AdditionalVersionPreviewsResponseSearchResultDto {
    var resultIndex: Int? = null
    var additionalVersionPreviews:
        List<AdditionalVersionPreviewsResponsePreviewDto>? = null
    // Every bit starts set, meaning "use the default". Bit 1 is cleared only when
    // additionalVersionPreviews appears, even as an explicit JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null throws at once, while an absent key is reported as missing only after
          // the object ends.
          resultIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
              "resultIndex", reader)
        }
        1 -> {
          additionalVersionPreviews =
              nullableListOfAdditionalVersionPreviewsResponsePreviewDtoAdapter.fromJson(reader)
          // Clear the default bit for parameter 1
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, nested or not, are consumed and ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask of -3 (0xfffffffd) means every defaulted parameter was supplied, so the plain
    // constructor is enough. For example, {"resultIndex":3} leaves mask0 at -1 and takes the
    // reflected branch.
    return if (mask0 == 0xfffffffd.toInt()) {
      AdditionalVersionPreviewsResponseSearchResultDto(
        resultIndex = resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
        additionalVersionPreviews = additionalVersionPreviews
      )
    } else {
      val localConstructor: Constructor<AdditionalVersionPreviewsResponseSearchResultDto> =
          this.constructorRef ?:
              AdditionalVersionPreviewsResponseSearchResultDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
      // The set bit 1 in the mask makes the constructor apply the default for
      // additionalVersionPreviews; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          resultIndex ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
          additionalVersionPreviews,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter,
      value: AdditionalVersionPreviewsResponseSearchResultDto?) {
    if (value == null) {
      // A null top-level value is rejected here; wrapping the adapter with nullSafe() is the way
      // to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultIndex")
    intAdapter.toJson(writer, value.resultIndex)
    writer.name("additionalVersionPreviews")
    nullableListOfAdditionalVersionPreviewsResponsePreviewDtoAdapter.toJson(writer,
        value.additionalVersionPreviews)
    writer.endObject()
  }
}
