/*
 * Converts MediaSectionOutputDto to and from JSON with Moshi. fromJson reads the object once and
 * matches each key to an index in options. It decodes each value with a delegate adapter built in
 * the constructor and records in a bit mask which keys appeared. That mask decides between the
 * primary constructor and a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes all six properties in declaration order through the same delegates.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class MediaSectionOutputDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MediaSectionOutputDto>()
    {
    /**
     * The order of these keys fixes the indices that selectName returns, so it must match the when
     * branches in fromJson. Reordering one without the other sends values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "items", "searchReferences", "searchQuery", "mediaSearchQuery", "syntaxVersion")
    /**
     * One String adapter is shared by title, searchQuery and mediaSearchQuery.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * List types go through Types.newParameterizedType so that Moshi resolves an adapter for the
     * element type; a raw List class would lose the element type.
     */
    private val nullableListOfMediaItemDtoAdapter: JsonAdapter<List<MediaItemDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MediaItemDto::class.java), emptySet(), "items")
    private val nullableListOfReferenceDtoAdapter: JsonAdapter<List<ReferenceDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ReferenceDto::class.java), emptySet(), "searchReferences")
    private val nullableQuerySyntaxVersionAdapter: JsonAdapter<QuerySyntaxVersion?> = moshi.adapter(QuerySyntaxVersion::class.java, emptySet(), "syntaxVersion")
    @Volatile
    private var constructorRef: Constructor<MediaSectionOutputDto>? = null
    public override fun toString(): String = "GeneratedJsonAdapter(MediaSectionOutputDto)"
    /**
     * beginObject fails on a JSON null or any non-object token, so despite the nullable return
     * type this method never returns null.
     */
    public override fun fromJson(reader: JsonReader): MediaSectionOutputDto? {
        var title: String? = null
        var items: List<MediaItemDto>? = null
        var searchReferences: List<ReferenceDto>? = null
        var searchQuery: String? = null
        var mediaSearchQuery: String? = null
        var syntaxVersion: QuerySyntaxVersion? = null
        // Starts with every bit set, and each key that is read clears its own bit, so a bit still
        // set means that key never appeared. A key whose value is an explicit JSON null still
        // clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected: a later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    items = nullableListOfMediaItemDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    searchReferences = nullableListOfReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    searchQuery = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    mediaSearchQuery = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    syntaxVersion = nullableQuerySyntaxVersionAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // selectName gave -1 for an unknown key, so its name and value are both
                    // consumed and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All six fields present: call the primary constructor; otherwise let the defaults constructor fill the gaps.
        return if (mask0 == -64) {
            // Worked example: reading all six keys clears bits 0x01 through 0x20, so -1 with 0x3F
            // cleared gives -64.
            MediaSectionOutputDto(
                title = title,
                items = items,
                searchReferences = searchReferences,
                searchQuery = searchQuery,
                mediaSearchQuery = mediaSearchQuery,
                syntaxVersion = syntaxVersion,
            )
        } else {
            // The defaults constructor takes the six values, then an int mask and a marker
            // argument, and each set mask bit tells it to use that parameter's declared default.
            val localConstructor: Constructor<MediaSectionOutputDto> = this.constructorRef ?:
                MediaSectionOutputDto::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java, String::class.java, String::class.java, QuerySyntaxVersion::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Example: if only title and items appear, -1 with bits 1 and 2 cleared gives -4. Bits
            // 2 to 5 stay set, so the last four properties take their defaults. Set bits above 5
            // match no parameter.
            localConstructor.newInstance(
                title,
                items,
                searchReferences,
                searchQuery,
                mediaSearchQuery,
                syntaxVersion,
                mask0,
                null)
        }
    }

    /**
     * Every name is written even when its value is null. Whether a name with a null value reaches
     * the output depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: MediaSectionOutputDto?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("items")
        nullableListOfMediaItemDtoAdapter.toJson(writer, value_.items)
        writer.name("searchReferences")
        nullableListOfReferenceDtoAdapter.toJson(writer, value_.searchReferences)
        writer.name("searchQuery")
        nullableStringAdapter.toJson(writer, value_.searchQuery)
        writer.name("mediaSearchQuery")
        nullableStringAdapter.toJson(writer, value_.mediaSearchQuery)
        writer.name("syntaxVersion")
        nullableQuerySyntaxVersionAdapter.toJson(writer, value_.syntaxVersion)
        writer.endObject()
    }
}
