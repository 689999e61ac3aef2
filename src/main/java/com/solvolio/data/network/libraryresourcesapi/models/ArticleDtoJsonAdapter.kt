/*
 * Converts ArticleDto to and from JSON with Moshi. Reading walks the object once and matches each
 * key against a fixed option list. It decodes the value with the adapter for that property's type
 * and clears the property's bit in a mask, while unknown keys are skipped. If every property
 * appeared, the primary constructor is called; otherwise Kotlin's default-arguments constructor is
 * called reflectively, so absent properties get their defaults. Writing emits all nine properties
 * in declaration order.
 */
package com.solvolio.data.network.libraryresourcesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ArticleDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleDto>() {
    /**
     * The default-arguments constructor is looked up on the first payload that lacks a property
     * and reused afterwards. Volatile makes the cached reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<ArticleDto>? = null

    /**
     * Option order sets the index selectName returns and the bit each property clears in fromJson.
     * The keys, the when branches and the mask bits must stay aligned.
     */
    private val options = JsonReader.Options.of(
        "name",
        "resource",
        "title",
        "richTitleXml",
        "isPopup",
        "saved",
        "position",
        "textRange",
        "baggage"
    )

    /**
     * One String adapter serves name, title, richTitleXml and saved.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableResourceIdDtoAdapter: JsonAdapter<ResourceIdDto?> = moshi.adapter(ResourceIdDto::class.java, emptySet(), "resource")
    /**
     * javaObjectType asks for boxed Boolean, so a JSON null can decode to null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPopup")

    private val nullablePositionDtoAdapter: JsonAdapter<PositionDto?> = moshi.adapter(PositionDto::class.java, emptySet(), "position")
    private val nullableTextRangeDtoAdapter: JsonAdapter<TextRangeDto?> = moshi.adapter(TextRangeDto::class.java, emptySet(), "textRange")
    private val nullableBaggageDtoAdapter: JsonAdapter<BaggageDto?> = moshi.adapter(BaggageDto::class.java, emptySet(), "baggage")

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("ArticleDto").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ArticleDto {
        // All bits start set and each property read clears its own bit. Any set bit among the low
        // nine therefore marks a property absent from the JSON.
        var mask0 = -1

        reader.beginObject()

        var name: String? = null
        var resource: ResourceIdDto? = null
        var title: String? = null
        var richTitleXml: String? = null
        var isPopup: Boolean? = null
        var saved: String? = null
        var position: PositionDto? = null
        var textRange: TextRangeDto? = null
        var baggage: BaggageDto? = null

        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit because the key was present. The
                    // result is null, the same as the default.
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    resource = nullableResourceIdDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    richTitleXml = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    isPopup = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    saved = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    position = nullablePositionDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    textRange = nullableTextRangeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    baggage = nullableBaggageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }

        reader.endObject()
        // -0x200 is -1 with bits 0 to 8 cleared, meaning all nine properties appeared. Example: a
        // payload with only name and title clears bits 0 and 2, leaving mask0 = -6, so the
        // reflective path runs.
        return if (mask0 == -0x200) {
            ArticleDto(
                name = name,
                resource = resource,
                title = title,
                richTitleXml = richTitleXml,
                isPopup = isPopup,
                saved = saved,
                position = position,
                textRange = textRange,
                baggage = baggage
            )
        } else {
            // The parameter list is the nine property types, then an Int mask and the
            // default-constructor marker. It must match ArticleDto's property order and types, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef
                ?: ArticleDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    ResourceIdDto::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    PositionDto::class.java,
                    TextRangeDto::class.java,
                    BaggageDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // Set bits in mask0 tell the constructor which arguments to replace with their
            // declared defaults. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                name,
                resource,
                title,
                richTitleXml,
                isPopup,
                saved,
                position,
                textRange,
                baggage,
                mask0,
                null
            )
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ArticleDto?) {
        // Null input is rejected outright. Callers that must write a nullable ArticleDto wrap this
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property name is written here. Whether null properties appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("resource")
        nullableResourceIdDtoAdapter.toJson(writer, value_.resource)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("richTitleXml")
        nullableStringAdapter.toJson(writer, value_.richTitleXml)
        writer.name("isPopup")
        nullableBooleanAdapter.toJson(writer, value_.isPopup)
        writer.name("saved")
        nullableStringAdapter.toJson(writer, value_.saved)
        writer.name("position")
        nullablePositionDtoAdapter.toJson(writer, value_.position)
        writer.name("textRange")
        nullableTextRangeDtoAdapter.toJson(writer, value_.textRange)
        writer.name("baggage")
        nullableBaggageDtoAdapter.toJson(writer, value_.baggage)
        writer.endObject()
    }

}
