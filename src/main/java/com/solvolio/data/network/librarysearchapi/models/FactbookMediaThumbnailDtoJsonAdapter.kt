/*
 * Reads and writes FactbookMediaThumbnailDto as a JSON object with the keys image and kind. Image
 * goes to the ImageDto adapter and kind to a nullable string adapter. fromJson requires image and
 * tracks only kind in its bit mask. It uses the plain constructor when kind was present, and a
 * cached default-argument constructor otherwise.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FactbookMediaThumbnailDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<FactbookMediaThumbnailDto>() {

    private val options = JsonReader.Options.of("image", "kind")
    private val imageDtoAdapter = moshi.adapter<ImageDto>(
        ImageDto::class.java, emptySet(), "image"
    )
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "kind"
    )

    /**
     * Looked up once by reflection, then reused by later reads where kind is absent.
     */
    @Volatile
    private var constructorRef: Constructor<FactbookMediaThumbnailDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"FactbookMediaThumbnailDto"})"
    }

    override fun fromJson(reader: JsonReader): FactbookMediaThumbnailDto {
        reader.beginObject()
        var image: ImageDto? = null
        var kind: String? = null
        // Bit 1 belongs to kind. Bit 0 stays set because image has no default and is checked
        // separately.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for image fails here at once, unlike a missing key, which
                    // fails only after the object has ended.
                    image = imageDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "image", "image", reader
                    )
                }

                1 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffd means kind was read. For input holding only image, the mask stays
        // -1 and kind gets its declared default through the constructor below.
        if (mask0 == 0xfffffffd.toInt()) {
            return FactbookMediaThumbnailDto(
                image = image ?: throw Util.missingProperty("image", "image", reader),
                kind = kind
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                constructorRef = FactbookMediaThumbnailDto::class.java.getDeclaredConstructor(
                    ImageDto::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // Image must still be present on this path. The mask and a null marker follow the two
            // values.
            return constructorRef.newInstance(
                image ?: throw Util.missingProperty("image", "image", reader),
                kind, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FactbookMediaThumbnailDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("image")
        imageDtoAdapter.toJson(writer, value_.image)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value_.kind)
        writer.endObject()
    }
}
