/*
 * Converts SermonTagsInfoDto to and from a JSON object with keys referenceTags, topicTags and
 * miscellaneousTags, handing each list to an adapter taken from Moshi at construction. Reading
 * records in a bit mask which keys appeared. If all three were seen, it calls the primary
 * constructor. Otherwise it calls a defaults constructor, found by reflection and cached in a
 * volatile field that every later read shares.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SermonTagsInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SermonTagsInfoDto>() {

    /**
     * Key order fixes the indices selectName returns: 0 to 2 choose the branches in fromJson, and
     * -1 means any other key.
     */
    private val options = JsonReader.Options.of(
        "referenceTags",
        "topicTags",
        "miscellaneousTags",
    )

    // Shared by both reference tag lists.
    private val nullableListOfSermonReferenceDtoAdapter: JsonAdapter<List<SermonReferenceDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SermonReferenceDto::class.java),
            emptySet(), "referenceTags"
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "miscellaneousTags"
        )

    /**
     * Capacity 39 is the exact length of the result: 20 + 1 + 17 + 1 characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("SermonTagsInfoDto").append(')')
    }

    override fun toJson(writer: JsonWriter, value: SermonTagsInfoDto?) {
        // Null is rejected rather than written as JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("referenceTags")
        nullableListOfSermonReferenceDtoAdapter.toJson(writer, value.referenceTags)
        writer.name("topicTags")
        nullableListOfSermonReferenceDtoAdapter.toJson(writer, value.topicTags)
        writer.name("miscellaneousTags")
        nullableListOfStringAdapter.toJson(writer, value.miscellaneousTags)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SermonTagsInfoDto {
        var referenceTags: List<SermonReferenceDto>? = null
        var topicTags: List<SermonReferenceDto>? = null
        var miscellaneousTags: List<String>? = null
        // Every bit starts set and each branch clears its parameter's bit, so a bit still set
        // means the key was absent and the constructor default applies.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null still clears the bit, so null is passed instead of the
                // default; a repeated key overwrites the earlier value.
                0 -> {
                    referenceTags = nullableListOfSermonReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    topicTags = nullableListOfSermonReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    miscellaneousTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }

            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 leaves 0xFFFFFFF8 (-8), so every key was present. With
        // only topicTags read, mask0 is -3 and the constructor defaults fill the other two.
        return if (mask0 == 0xFFFFFFF8.toInt()) {
            SermonTagsInfoDto(
                referenceTags = referenceTags,
                topicTags = topicTags,
                miscellaneousTags = miscellaneousTags,
            )
        } else {
            // If two threads race here, both look up the same constructor, and either stored
            // reference serves.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef =
                    SermonTagsInfoDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).apply {
                        this@SermonTagsInfoDtoJsonAdapter.constructorRef = this
                    }
            }
            constructorRef.newInstance(
                referenceTags,
                topicTags,
                miscellaneousTags,
                mask0,
                null
            )
        }
    }

    @Volatile
    private var constructorRef: Constructor<SermonTagsInfoDto>? = null
}
