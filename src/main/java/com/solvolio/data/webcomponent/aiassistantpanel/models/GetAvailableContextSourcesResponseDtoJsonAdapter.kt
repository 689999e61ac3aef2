/*
 * Converts GetAvailableContextSourcesResponseDto to and from a JSON object with one optional
 * contexts list. fromJson reads the list through a delegate adapter and records in a one-bit mask
 * whether the name was present. It then calls either the plain constructor or the cached defaults
 * constructor, depending on that mask.
 */
package com.solvolio.data.webcomponent.aiassistantpanel.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetAvailableContextSourcesResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GetAvailableContextSourcesResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contexts")

    private val nullableListOfContextSourceDtoAdapter:
        JsonAdapter<List<ContextSourceDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        ContextSourceDto::class.java), emptySet(), "contexts")

    @Volatile
    private var constructorRef: Constructor<GetAvailableContextSourcesResponseDto>? = null

    /**
     * The capacity of 59 is the exact length: 21 characters for the prefix, 37 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetAvailableContextSourcesResponseDto")
	   	append(')')
    }

    override fun fromJson(reader: JsonReader): GetAvailableContextSourcesResponseDto {
        var contexts: List<ContextSourceDto>? = null
        // Bit 0 records whether contexts was read; all other bits stay set the whole time.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
              contexts = nullableListOfContextSourceDtoAdapter.fromJson(reader)
              // 0xFFFFFFFE clears only bit 0, the same as 1.inv(); an explicit JSON null still
              // counts as present.
              mask0 = mask0 and 0xFFFFFFFE.toInt()
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // If contexts never appeared, mask0 is still -1, and the defaults constructor fills
        // contexts with its declared default of null.
        if (mask0 == 0xFFFFFFFE.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetAvailableContextSourcesResponseDto(
                contexts = contexts
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GetAvailableContextSourcesResponseDto> =
                this.constructorRef ?:
                GetAvailableContextSourcesResponseDto::class.java.getDeclaredConstructor(List::class.java,
		         Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
  	             // The constructor is cached so the reflective lookup happens once, and later
  	             // bodies missing contexts reuse it.
  	             this.constructorRef = it
                }
            return localConstructor.newInstance(
                contexts,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetAvailableContextSourcesResponseDto?) {
        // A null top-level value throws; wrapping the adapter with nullSafe() allows it.
        if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contexts")
        nullableListOfContextSourceDtoAdapter.toJson(writer, value_.contexts)
        writer.endObject()
    }
}
