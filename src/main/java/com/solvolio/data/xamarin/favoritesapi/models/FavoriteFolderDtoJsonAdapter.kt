/*
 * Converts FavoriteFolderDto to and from JSON with a required id, title and rank and an optional
 * parentId. fromJson fills one local per key in a single pass over the object and tracks whether
 * parentId was present in mask0. It then checks the required fields and builds the object through
 * either the plain constructor or Kotlin's defaults constructor, which is found by reflection and
 * cached in constructorRef. toJson writes the four fields in declaration order.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FavoriteFolderDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FavoriteFolderDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parentId", "title", "rank")

    /**
     * Used for both id and title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet<Annotation>(),
            "parentId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet<Annotation>(),
            "rank")

    @Volatile
    private var constructorRef: Constructor<FavoriteFolderDto>? = null


    override fun fromJson(reader: JsonReader): FavoriteFolderDto {
        var id: String? = null
        var parentId: String? = null
        var title: String? = null
        var rank: Long? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Keys may arrive in any order; each branch stores into its own local, and a
                // repeated key overwrites the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    // Only parentId has a default, so bit 1 is the only bit ever cleared; after
                    // this, mask0 is -3.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> rank = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("rank", "rank", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"1","title":"t","rank":2} leaves mask0 at -1 and goes to the else branch;
        // any object with parentId, even null, yields -3 and comes here.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FavoriteFolderDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                parentId = parentId,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                rank = rank ?: throw Util.missingProperty("rank", "rank", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FavoriteFolderDto> = this.constructorRef ?:
                FavoriteFolderDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the declared order id, parentId, title, rank, then the mask and the
            // null marker slot; required fields are still checked here, so a missing id throws
            // before the call.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                parentId,
                title ?: throw Util.missingProperty("title", "title", reader),
                rank ?: throw Util.missingProperty("rank", "rank", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FavoriteFolderDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value.parentId)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("rank")
        longAdapter.toJson(writer, value.rank)

        writer.endObject()
    }

    /**
     * Capacity 39 is the 21-character prefix, the 17-character class name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("FavoriteFolderDto").append(')')
    }
}
