/*
 * Reads and writes the six-field FavoriteItemDto JSON object with Moshi. fromJson walks the object
 * once and keeps each matched value in a local. For the two nullable fields it also clears a bit
 * in a mask when the key appears. When both keys appeared it calls the primary constructor.
 * Otherwise it calls the Kotlin default-argument constructor, found by reflection and cached in
 * constructorRef, so absent fields take their declared defaults. toJson writes every property in a
 * fixed order through the same three delegate adapters.
 */
package com.solvolio.data.xamarin.favoritesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class FavoriteItemDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<FavoriteItemDto>() {
    /**
     * Index order must match the when branches in fromJson: selectName gives 0 for id through 5
     * for resourceId, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parentId", "title",
            "rank", "appCommand", "resourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "parentId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "rank")

    @Volatile
    private var constructorRef: Constructor<FavoriteItemDto>? = null

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("FavoriteItemDto").append(')') }

    @Suppress("UNCHECKED_CAST", "ReturnCount")
    override fun fromJson(reader: JsonReader): FavoriteItemDto {
        // Locals start null so that absent properties can be detected after the loop; a repeated
        // key overwrites the earlier value.
        var id: String? = null
        var parentId: String? = null
        var itemTitle: String? = null
        var rank: Long? = null
        var appCommand: String? = null
        var resourceId: String? = null

        reader.beginObject()
        // Bits stay set for properties absent from the JSON, so their defaults get applied
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("id", "id", reader)
                1 -> {
                    parentId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, the position of parentId among the constructor parameters,
                    // even when the JSON value is null.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> itemTitle = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("title", "title", reader)
                3 -> rank = longAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rank", "rank", reader)
                4 -> appCommand = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull("appCommand", "appCommand", reader)
                5 -> {
                    resourceId = nullableStringAdapter.fromJson(reader)
                    // Bit 5 is resourceId, the sixth parameter.
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffdd is -1 with bits 1 and 5 cleared, so the direct call runs only when both
        // nullable keys appeared; with only parentId present the mask is 0xfffffffd and the
        // reflective branch runs.
        if (mask0 == 0xffffffdd.toInt()) {
            return FavoriteItemDto(
                id = id ?: throw missingProperty("id", "id", reader),
                parentId = parentId,
                title = itemTitle ?: throw missingProperty("title", "title", reader),
                rank = rank ?: throw missingProperty("rank", "rank", reader),
                appCommand = appCommand ?: throw missingProperty("appCommand", "appCommand", reader),
                resourceId = resourceId
            )
        } else {
            // The signature is the six property types, then an int mask and the marker type. The
            // constructor applies the declared default to each parameter whose bit is still set,
            // and newInstance passes null for the marker.
            val localConstructorRef = this.constructorRef ?:
                FavoriteItemDto::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Long::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructorRef.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                parentId,
                itemTitle ?: throw missingProperty("title", "title", reader),
                rank ?: throw missingProperty("rank", "rank", reader),
                appCommand ?: throw missingProperty("appCommand", "appCommand", reader),
                resourceId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FavoriteItemDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("rank")
        longAdapter.toJson(writer, value_.rank)
        writer.name("appCommand")
        stringAdapter.toJson(writer, value_.appCommand)
        writer.name("resourceId")
        nullableStringAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
