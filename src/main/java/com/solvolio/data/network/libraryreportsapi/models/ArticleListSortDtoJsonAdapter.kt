/*
 * Converts ArticleListSortDto to and from a JSON object with kind, title and isSelected, using
 * adapters Moshi supplies at construction. Reading matches names by index and tracks in a bit mask
 * whether isSelected appeared. It then uses that mask to choose the plain constructor, or a cached
 * reflective one that applies Kotlin's default. Writing emits all three names in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleListSortDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleListSortDto>() {

    /**
     * Indexes here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "title", "isSelected")

    private val articleListSortKindAdapter: JsonAdapter<ArticleListSortKind> = moshi.adapter(
        ArticleListSortKind::class.java, emptySet(), "kind"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "title"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isSelected"
    )

    /**
     * Cached after the first reflective lookup; volatile so other threads see it, and a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleListSortDto>? = null

    override fun fromJson(reader: JsonReader): ArticleListSortDto {
        var kind: ArticleListSortKind? = null
        var title: String? = null
        var isSelected: Boolean? = null
        // All bits start set; bit 2 (0x4) stands for isSelected and is cleared once that key is
        // read, even when its value is null.
        var localMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for kind or title fails here, and an absent key fails later as
                    // missing; a repeated key overwrites the earlier value.
                    kind = articleListSortKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                            "kind", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                }
                2 -> {
                    isSelected = nullableBooleanAdapter.fromJson(reader)
                    // Clear this parameter's bit so its default value is not applied.
                    localMask = localMask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bit 2 cleared is -5, so this branch runs only when isSelected was present, e.g.
        // {"kind":"recent","title":"A","isSelected":false}.
        return if (localMask == 0x00000004.inv()) {
            ArticleListSortDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                isSelected = isSelected,
            )
        } else {
            // Reached with mask -1 when isSelected was absent; this constructor form takes the
            // mask and marker last and applies isSelected's default.
            val localConstructor = this.constructorRef ?: ArticleListSortDto::class.java.getDeclaredConstructor(
                    ArticleListSortKind::class.java, String::class.java, Boolean::class.javaObjectType,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                isSelected,
                localMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleListSortDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("kind")
        articleListSortKindAdapter.toJson(writer, value_.kind)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        // A null isSelected is written as null or dropped, depending on the writer's
        // serializeNulls setting.
        writer.name("isSelected")
        nullableBooleanAdapter.toJson(writer, value_.isSelected)

        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("ArticleListSortDto").append(')').toString()
    }
}
