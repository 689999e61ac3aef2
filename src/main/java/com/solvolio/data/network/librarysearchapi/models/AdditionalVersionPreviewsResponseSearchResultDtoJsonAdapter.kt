/*
 * Converts AdditionalVersionPreviewsResponseSearchResultDto to and from a JSON object for Moshi.
 * fromJson reads known keys into locals and uses a bit mask to record whether the defaulted list
 * appeared. It then calls either the plain constructor or a cached reflective defaults
 * constructor, so an absent list takes its declared default. toJson writes both fields every time.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdditionalVersionPreviewsResponseSearchResultDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdditionalVersionPreviewsResponseSearchResultDto>() {
    /**
     * selectName returns 0 or 1 for these names, matching the branches in fromJson, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultIndex",
            "additionalVersionPreviews")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "resultIndex")

    private val nullableListOfAdditionalVersionPreviewsResponsePreviewDtoAdapter:
            JsonAdapter<List<AdditionalVersionPreviewsResponsePreviewDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            AdditionalVersionPreviewsResponsePreviewDto::class.java), emptySet(),
            "additionalVersionPreviews")

    override fun toString(): String = buildString(70) {
            append("GeneratedJsonAdapter(").append("AdditionalVersionPreviewsResponseSearchResultDto").append(')') }

    @Volatile
    private var constructorRef:
            Constructor<AdditionalVersionPreviewsResponseSearchResultDto>? = null

    override fun fromJson(reader: JsonReader): AdditionalVersionPreviewsResponseSearchResultDto {
                var resultIndex1: Int? = null
        var additionalVersionPreviews: List<AdditionalVersionPreviewsResponsePreviewDto>? = null
        // Bit 1 (value 2) stays set while the defaulted list is unread. Example: when the list key
        // is present, -1 and 0xfffffffd gives 0xfffffffd and the direct branch runs; when it is
        // absent, the mask stays -1 and the reflective branch runs.
        var mask0 = -1
         reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
 // A JSON null for resultIndex fails here at once; an absent key fails only after the object ends.
 0 -> resultIndex1 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultIndex",
                        "resultIndex", reader)

 1 -> {
 additionalVersionPreviews = nullableListOfAdditionalVersionPreviewsResponsePreviewDtoAdapter.fromJson(reader)
 // An explicit JSON null also clears the bit, so null is passed as given rather than the default
 // applied.
 mask0 = mask0 and 0xfffffffd.toInt()}
 -1 -> {
 // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
             }
 }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffd.toInt()) {
 // All parameters with defaults are set, invoke the constructor directly
                resultIndex1 = resultIndex1 ?: throw Util.missingProperty("resultIndex", "resultIndex", reader)
            AdditionalVersionPreviewsResponseSearchResultDto(
 resultIndex1, additionalVersionPreviews)
        } else {
    // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
 var localConstructor = constructorRef
            if (localConstructor == null) {
          // The parameter types are the data class fields, then the Int mask and the marker that
          // the synthetic defaults constructor takes.
          localConstructor = AdditionalVersionPreviewsResponseSearchResultDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                      Util.DEFAULT_CONSTRUCTOR_MARKER)
          constructorRef = localConstructor
        }
          // The mask tells the constructor which parameters to default, and the trailing null
          // fills the marker slot.
          localConstructor.newInstance(
                  resultIndex1 ?: throw Util.missingProperty("resultIndex", "resultIndex", reader),
                  additionalVersionPreviews,
                  mask0,
                  null)
   }
    }

    override fun toJson(writer: JsonWriter,
      value_: AdditionalVersionPreviewsResponseSearchResultDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resultIndex")
        intAdapter.toJson(writer, value_.resultIndex)
        // Whether a null list shows up as an explicit null depends on the writer's serializeNulls
        // setting.
        writer.name("additionalVersionPreviews")
        nullableListOfAdditionalVersionPreviewsResponsePreviewDtoAdapter.toJson(writer,
            value_.additionalVersionPreviews)
        writer.endObject()
    }
}
