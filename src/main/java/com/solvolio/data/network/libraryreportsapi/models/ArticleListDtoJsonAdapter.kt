/*
 * Converts ArticleListDto to and from a JSON object with the keys nodes, next and
 * nextIsUnlicensed. Each value goes through a Moshi adapter created once in the constructor.
 * fromJson tracks present keys in a bit mask and calls the primary constructor only when all three
 * appeared. Otherwise it calls the cached Kotlin default-argument constructor, so absent keys keep
 * their null defaults. toJson writes all three names in that same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleListDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleListDto>() {
    /**
     * Indexes 0, 1 and 2 from this list are the branch numbers in fromJson and the mask bits those
     * branches clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nodes", "next",
        "nextIsUnlicensed")

    private val nullableListOfArticleListNodeDtoAdapter:
            JsonAdapter<List<ArticleListNodeDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ArticleListNodeDto::class.java), emptySet(), "nodes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "next")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "nextIsUnlicensed")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ArticleListDto").append(')') }

    @Volatile
    private var constructorRef: Constructor<ArticleListDto>? = null

    override fun fromJson(reader: JsonReader): ArticleListDto {
        var nodes: List<ArticleListNodeDto>? = null
        var next: String? = null
        var nextIsUnlicensed: Boolean? = null
        // Bits 0 to 2 stand for nodes, next and nextIsUnlicensed. Each is cleared when its key is
        // read, even when the value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Consuming both name and value keeps the reader positioned at the next name;
                    // unknown keys are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    nodes = this.nullableListOfArticleListNodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    next = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    nextIsUnlicensed = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared. Example: {"next":"x"} leaves mask0 at
        // 0xfffffffd, so the reflective path runs, and nodes and nextIsUnlicensed get their
        // default null.
        if (mask0 == 0xfffffff8.toInt()) {
            return ArticleListDto(nodes = nodes, next = next, nextIsUnlicensed = nextIsUnlicensed)
        }
        // The signature is the three property types, then the int mask and the default-constructor
        // marker. The first lookup is stored in constructorRef for later calls.
        val localConstructor: Constructor<ArticleListDto> = this.constructorRef ?:
                ArticleListDto::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also {
                    this.constructorRef = it
        }
        return localConstructor.newInstance(nodes, next, nextIsUnlicensed,
                mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ArticleListDto?) {
        // A null value throws rather than writing JSON null; wrap the adapter with nullSafe() to
        // allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All three names are written even when their values are null; the writer's serializeNulls
        // setting decides whether null entries appear.
        writer.name("nodes")
        this.nullableListOfArticleListNodeDtoAdapter.toJson(writer, value.nodes)
        writer.name("next")
        this.nullableStringAdapter.toJson(writer, value.next)
        writer.name("nextIsUnlicensed")
        this.nullableBooleanAdapter.toJson(writer, value.nextIsUnlicensed)
        writer.endObject()
    }
}
