/*
 * Reads and writes PrayerListDto as a JSON object with Moshi. Every property is nullable and has a
 * default, so fromJson never throws for missing or null keys. It only tracks, with one mask0 bit
 * per property, which keys were seen. When all five were seen it calls the primary constructor.
 * Otherwise it passes the mask to the Kotlin defaults constructor, looked up once and kept in
 * constructorRef.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PrayerListDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PrayerListDto>() {
    /**
     * selectName returns 0 for id through 4 for lastModified, matching the when branches and mask
     * bits 1, 2, 4, 8 and 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "title",
        "groupId",
        "prayers",
        "lastModified",
    )

    /**
     * One adapter shared by id, title, groupId and lastModified; the name argument only labels
     * lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Each list element is decoded by whatever adapter Moshi supplies for PrayerDto.
     */
    private val nullableListOfPrayerDtoAdapter: JsonAdapter<List<PrayerDto>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PrayerDto::class.java),
            emptySet(),
            "prayers",
        )

    @Volatile
    private var constructorRef: Constructor<PrayerListDto>? = null

    /**
     * 35 is the exact length: 21 prefix characters, 13 for the class name and 1 bracket.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PrayerListDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PrayerListDto {
        var id: String? = null
        var title: String? = null
        var groupId: String? = null
        var prayers: List<PrayerDto>? = null
        var lastModified: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clearing the bit marks id as supplied even when its value is null, so an
                    // explicit null is passed through rather than replaced by the default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    prayers = nullableListOfPrayerDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    lastModified = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // Example: only id and title present clears bits 1 and 2, leaving 0xfffffffc. That misses
        // 0xffffffe0 and falls to the reflective path. Since every default in PrayerListDto is
        // null, both paths give equal objects.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PrayerListDto(
                id = id,
                title = title,
                groupId = groupId,
                prayers = prayers,
                lastModified = lastModified,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PrayerListDto> =
                this.constructorRef ?: PrayerListDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Bits still set in mask0 tell the defaults constructor which passed nulls to replace
            // with the declared defaults.
            return localConstructor.newInstance(
                id,
                title,
                groupId,
                prayers,
                lastModified,
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    /**
     * Writes all five keys in options order. Null properties go out as JSON null, which the writer
     * drops when serializeNulls is off.
     */
    override fun toJson(writer: JsonWriter, value_: PrayerListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value_.groupId)
        writer.name("prayers")
        nullableListOfPrayerDtoAdapter.toJson(writer, value_.prayers)
        writer.name("lastModified")
        nullableStringAdapter.toJson(writer, value_.lastModified)
        writer.endObject()
    }
}
