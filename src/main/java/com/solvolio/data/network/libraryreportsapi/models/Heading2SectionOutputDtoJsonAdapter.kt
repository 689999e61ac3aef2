/*
 * Converts Heading2SectionOutputDto to and from JSON with Moshi, handing each property to a nested
 * adapter for its type. fromJson walks the object once, storing each recognised value in a local
 * and clearing that property's bit in mask0. After the object closes, the mask decides between the
 * plain constructor and a reflectively found default-argument constructor, which is cached in
 * constructorRef. toJson rejects a null value and otherwise writes all eleven properties in
 * declaration order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Heading2SectionOutputDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Heading2SectionOutputDto>() {
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Heading2SectionOutputDto").append(')')
    }

    /**
     * Index order here must match both the when branches in fromJson and the bit each branch
     * clears: index n clears bit 1 shl n. Reordering the names would store values in the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "descriptionRichText",
        "subtitles",
        "referenceLinkRichText", "extraRichText", "transliterationRichText", "pronunciation",
        "image",
        "noFallbackImage", "noBrandFont", "next")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Subtitles need a parameterized List<HeadingSubtitleDto> type so that Moshi decodes the list
     * elements with its adapter for HeadingSubtitleDto.
     */
    private val nullableListOfHeadingSubtitleDtoAdapter:
            JsonAdapter<List<HeadingSubtitleDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java, HeadingSubtitleDto::class.java), emptySet(), "subtitles")

    private val nullablePronunciationDtoAdapter: JsonAdapter<PronunciationDto?> =
        moshi.adapter(PronunciationDto::class.java, emptySet(), "pronunciation")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
        moshi.adapter(ImageDto::class.java, emptySet(), "image")

    /**
     * Uses the boxed Boolean class so a JSON null can be returned. The noFallbackImage and
     * noBrandFont properties share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "noFallbackImage")

    /**
     * Filled on the first fromJson call that needs defaults. It is volatile so other threads see
     * the cached constructor, though two first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Heading2SectionOutputDto>? = null

    override fun fromJson(reader: JsonReader): Heading2SectionOutputDto? {
        var title: String? = null
        var descriptionRichText: String? = null
        var subtitles: List<HeadingSubtitleDto>? = null
        var referenceLinkRichText: String? = null
        var extraRichText: String? = null
        var transliterationRichText: String? = null
        var pronunciation: PronunciationDto? = null
        var image: ImageDto? = null
        var noFallbackImage: Boolean? = null
        var noBrandFont: Boolean? = null
        var next: String? = null
        // All 32 bits start set. Each property read clears its own bit, even when the JSON value
        // is null, so a set bit means the key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Names outside options give -1 and are skipped along with their values. A repeated
            // key overwrites the earlier value and leaves its bit cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    descriptionRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    subtitles = nullableListOfHeadingSubtitleDtoAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    referenceLinkRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    extraRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    transliterationRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    pronunciation = nullablePronunciationDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    image = nullableImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    noFallbackImage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    noBrandFont = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    next = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF800 is -1 with the low eleven bits cleared. It is reached only when all eleven
        // keys appeared, so every constructor argument is known.
        if (mask0 == 0xFFFFF800.toInt()) {
            return Heading2SectionOutputDto(
                title = title,
                descriptionRichText = descriptionRichText,
                subtitles = subtitles,
                referenceLinkRichText = referenceLinkRichText,
                extraRichText = extraRichText,
                transliterationRichText = transliterationRichText,
                pronunciation = pronunciation,
                image = image,
                noFallbackImage = noFallbackImage,
                noBrandFont = noBrandFont,
                next = next
            )
        } else {
            // Some keys were missing. Example: {"title":"A","next":"b"} clears bits 0 and 10,
            // giving 0xFFFFFBFE. Bits 1 to 9 stay set, so Kotlin's default-argument constructor
            // substitutes the declared default, null, for those nine parameters. The lookup
            // signature must list the eleven property types in declaration order, followed by the
            // int mask and the DefaultConstructorMarker.
            val localConstructorRef = constructorRef
                                      ?: Heading2SectionOutputDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    PronunciationDto::class.java,
                    ImageDto::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!
                    .also { constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, which is always passed
            // null.
            return localConstructorRef.newInstance(title, descriptionRichText, subtitles,
                referenceLinkRichText, extraRichText, transliterationRichText, pronunciation, image,
                noFallbackImage, noBrandFont, next, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Heading2SectionOutputDto?) {
        // Null is rejected here. Wrapping the adapter with nullSafe() lets Moshi write a JSON null
        // for it instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null. Whether a null pair reaches the
        // output depends on the writer's serializeNulls setting.
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("descriptionRichText")
        nullableStringAdapter.toJson(writer, value.descriptionRichText)
        writer.name("subtitles")
        nullableListOfHeadingSubtitleDtoAdapter.toJson(writer, value.subtitles)
        writer.name("referenceLinkRichText")
        nullableStringAdapter.toJson(writer, value.referenceLinkRichText)
        writer.name("extraRichText")
        nullableStringAdapter.toJson(writer, value.extraRichText)
        writer.name("transliterationRichText")
        nullableStringAdapter.toJson(writer, value.transliterationRichText)
        writer.name("pronunciation")
        nullablePronunciationDtoAdapter.toJson(writer, value.pronunciation)
        writer.name("image")
        nullableImageDtoAdapter.toJson(writer, value.image)
        writer.name("noFallbackImage")
        nullableBooleanAdapter.toJson(writer, value.noFallbackImage)
        writer.name("noBrandFont")
        nullableBooleanAdapter.toJson(writer, value.noBrandFont)
        writer.name("next")
        nullableStringAdapter.toJson(writer, value.next)
        writer.endObject()
    }
}
