/*
 * Converts TableOfContentsEntryData to and from JSON with Moshi. fromJson reads fields in any
 * order, matching each name against options, and records which fields it saw in a bitmask. If all
 * six fields were present it calls the constructor directly. Otherwise it calls Kotlin's synthetic
 * default-arguments constructor through reflection, so that absent fields take their declared
 * defaults; that constructor is cached in constructorRef after the first lookup. toJson always
 * passes all six fields to the writer.
 */
package com.solvolio.digitallibrary

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TableOfContentsEntryDataJsonAdapter(moshi: Moshi) : JsonAdapter<TableOfContentsEntryData>() {
    /**
     * The order of these names sets the indexes that selectName returns, and they must match the
     * when branches and mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "path", "groupOffset",
        "groupSize", "hasChildren", "indexedOffset")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableIntArrayAdapter: JsonAdapter<IntArray?> = moshi.adapter(IntArray::class.java,
        emptySet(), "path")

    /**
     * Both groupOffset and groupSize use this adapter; javaObjectType gives the boxed Integer, so
     * null is allowed.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "groupOffset")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasChildren")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "indexedOffset")

    /**
     * Volatile lets other threads see the cached constructor; if two threads race, each just
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TableOfContentsEntryData>? = null

    override fun fromJson(reader: JsonReader): TableOfContentsEntryData {
        var title: String? = null
        var path: IntArray? = null
        var groupOffset: Int? = null
        var groupSize: Int? = null
        // These start at the constructor defaults, but the values are only passed on when their
        // fields were actually read.
        var hasChildren: Boolean? = false
        var indexedOffset: Int? = 0
        // Starts with every bit set; reading field i clears bit i. If only title and path are
        // read, the mask becomes -1 & ~1 & ~2 = -4.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    path = nullableIntArrayAdapter.fromJson(reader)
                    mask = mask and ((1 shl 1).inv())
                }
                2 -> {
                    groupOffset = nullableIntAdapter.fromJson(reader)
                    mask = mask and ((1 shl 2).inv())
                }
                3 -> {
                    groupSize = nullableIntAdapter.fromJson(reader)
                    mask = mask and ((1 shl 3).inv())
                }
                4 -> {
                    // An explicit JSON null for a non-nullable field throws here instead of
                    // falling back to the default.
                    hasChildren = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasChildren",
                        "hasChildren", reader)
                    mask = mask and ((1 shl 4).inv())
                }
                5 -> {
                    indexedOffset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("indexedOffset",
                        "indexedOffset", reader)
                    mask = mask and ((1 shl 5).inv())
                }
                -1 -> {
                    // Unknown names are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0.inv().shl(6) is -64, meaning the low six bits are all cleared, which only happens when
        // every field was seen.
        return if (mask == 0.inv().shl(6)) {
            return TableOfContentsEntryData(
                title = title,
                path = path,
                groupOffset = groupOffset,
                groupSize = groupSize,
                hasChildren = hasChildren!!,
                indexedOffset = indexedOffset!!
            )
        } else {
            // The parameter list is the six fields, an int mask whose set bits mark the parameters
            // to default, and the marker type.
            val localConstructor: Constructor<TableOfContentsEntryData> = this.constructorRef
                ?: TableOfContentsEntryData::class.java.getDeclaredConstructor(
                    String::class.java, IntArray::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, Boolean::class.java, Int::class.java, Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            val arguments: Array<Any?> = arrayOfNulls(8)
            arguments[0] = title
            arguments[1] = path
            arguments[2] = groupOffset
            arguments[3] = groupSize
            arguments[4] = hasChildren
            arguments[5] = indexedOffset
            // Passing -4, for example, makes groupOffset, groupSize, hasChildren and indexedOffset
            // take their declared defaults.
            arguments[6] = mask
            arguments[7] = null
            localConstructor.newInstance(*arguments)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TableOfContentsEntryData?) {
        if (value_ == null) {
            // Null input is rejected; callers must wrap the adapter with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are handed to the writer too; whether they appear in the output depends on
        // the writer's serializeNulls setting.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("path")
        nullableIntArrayAdapter.toJson(writer, value_.path)
        writer.name("groupOffset")
        nullableIntAdapter.toJson(writer, value_.groupOffset)
        writer.name("groupSize")
        nullableIntAdapter.toJson(writer, value_.groupSize)
        writer.name("hasChildren")
        booleanAdapter.toJson(writer, value_.hasChildren)
        writer.name("indexedOffset")
        intAdapter.toJson(writer, value_.indexedOffset)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TableOfContentsEntryData)"
    }
}
