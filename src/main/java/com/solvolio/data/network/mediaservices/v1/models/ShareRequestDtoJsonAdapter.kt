/*
 * Maps ShareRequestDto to and from JSON with keys id, details and items. Nested values are handed
 * to the adapters that Moshi supplies for ShareDetailsDto and for a list of
 * SmartMediaFieldValueDto. fromJson records which keys were read in a three-bit mask and picks the
 * constructor from it. toJson writes the three keys in a fixed order.
 */
package com.solvolio.data.network.mediaservices.v1.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [ShareRequestDto].
 */
class ShareRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShareRequestDto>() {

    /**
     * The indexes 0, 1 and 2 here match the when branches below and mask bits 0, 1 and 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "details",
        "items",
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableShareDetailsDtoAdapter: JsonAdapter<ShareDetailsDto?> =
        moshi.adapter(ShareDetailsDto::class.java, emptySet(), "details")

    /**
     * A parameterized List type is built so Moshi knows the element type. Without it, Class
     * objects alone would lose the element type to erasure.
     */
    private val nullableListOfSmartMediaFieldValueDtoAdapter: JsonAdapter<List<SmartMediaFieldValueDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SmartMediaFieldValueDto::class.java,
            ),
            emptySet(),
            "items",
        )

    /**
     * This is cached after the first read that lacks one of the three keys. The field is volatile
     * so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<ShareRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ShareRequestDto)"

    override fun fromJson(reader: JsonReader): ShareRequestDto {
        var id: String? = null
        var details: ShareDetailsDto? = null
        var items: List<SmartMediaFieldValueDto>? = null
        // A property's bit is cleared once it is read; remaining set bits tell the default constructor which defaults to apply.
        var mask = 0xFFFFFFFF.toInt()

        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key returns -1 and is skipped with its value. A duplicate key
            // replaces the earlier value.
            when (reader.selectName(options)) {
                -1 -> reader.skipName().also { reader.skipValue() }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    details = nullableShareDetailsDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    items = nullableListOfSmartMediaFieldValueDtoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
            }
        }
        reader.endObject()

        // All three keys read gives 0xFFFFFFF8. For example, if only id arrives, the mask is
        // 0xFFFFFFFE, and bits 1 and 2 stay set so details and items take their defaults of null.
        if (mask == 0xFFFFFFF8.toInt()) {
            return ShareRequestDto(
                id = id,
                details = details,
                items = items,
            )
        } else {
            // The list parameter is given as raw List::class.java because the JVM constructor
            // signature erases the element type. The mask and the null marker follow the three
            // values.
            val constructor = constructorRef ?: ShareRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                ShareDetailsDto::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            return constructor.newInstance(
                id,
                details,
                items,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ShareRequestDto?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("details")
        // A null details or items is written through the nullable adapter. Whether the key appears
        // then depends on the writer's serializeNulls setting.
        nullableShareDetailsDtoAdapter.toJson(writer, value.details)
        writer.name("items")
        nullableListOfSmartMediaFieldValueDtoAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
