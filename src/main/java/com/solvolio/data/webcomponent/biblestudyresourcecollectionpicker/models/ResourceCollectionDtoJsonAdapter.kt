/*
 * Converts ResourceCollectionDto to and from a JSON object with Moshi. fromJson walks the object's
 * keys and maps each known name to an index through options. It decodes each value with the
 * matching delegate adapter and records in a bit mask which optional fields were present. It then
 * builds the DTO through the normal constructor when every field appeared, or else through
 * Kotlin's default-argument constructor, found by reflection and cached in constructorRef. toJson
 * writes the same eleven names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated-style adapter for [ResourceCollectionDto].
 */
@Suppress("DEPRECATION")
class ResourceCollectionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ResourceCollectionDto>() {
    /**
     * Each name's position here is the number the when in fromJson branches on, and index i also
     * matches bit i of the mask, so adding or reordering a name means updating both.
     */
    private val options = JsonReader.Options.of(
        "kind",
        "systemCollection",
        "quickCollection",
        "userCollection",
        "resourceTypeCollection",
        "tagCollection",
        "ratingCollection",
        "seriesCollection",
        "languageCollection",
        "authorCollection",
        "customListCollection",
    )

    /**
     * Delegate for the required kind field, resolved once when this adapter is built.
     */
    private val resourceCollectionKindAdapter: JsonAdapter<ResourceCollectionKind> =
        moshi.adapter(
            ResourceCollectionKind::class.java,
            emptySet(),
            "kind",
        )

    /**
     * The optional-field delegates are typed nullable; a JSON null for any of them is stored as
     * null and still counts as present in the mask.
     */
    private val nullableSystemResourceCollectionDtoAdapter: JsonAdapter<SystemResourceCollectionDto?> =
        moshi.adapter(
            SystemResourceCollectionDto::class.java,
            emptySet(),
            "systemCollection",
        )

    private val nullableQuickResourceCollectionDtoAdapter: JsonAdapter<QuickResourceCollectionDto?> =
        moshi.adapter(
            QuickResourceCollectionDto::class.java,
            emptySet(),
            "quickCollection",
        )

    private val nullableUserResourceCollectionDtoAdapter: JsonAdapter<UserResourceCollectionDto?> =
        moshi.adapter(
            UserResourceCollectionDto::class.java,
            emptySet(),
            "userCollection",
        )

    private val nullableResourceTypeResourceCollectionDtoAdapter: JsonAdapter<ResourceTypeResourceCollectionDto?> =
        moshi.adapter(
            ResourceTypeResourceCollectionDto::class.java,
            emptySet(),
            "resourceTypeCollection",
        )

    private val nullableTagResourceCollectionDtoAdapter: JsonAdapter<TagResourceCollectionDto?> =
        moshi.adapter(
            TagResourceCollectionDto::class.java,
            emptySet(),
            "tagCollection",
        )

    private val nullableRatingResourceCollectionDtoAdapter: JsonAdapter<RatingResourceCollectionDto?> =
        moshi.adapter(
            RatingResourceCollectionDto::class.java,
            emptySet(),
            "ratingCollection",
        )

    private val nullableSeriesResourceCollectionDtoAdapter: JsonAdapter<SeriesResourceCollectionDto?> =
        moshi.adapter(
            SeriesResourceCollectionDto::class.java,
            emptySet(),
            "seriesCollection",
        )

    private val nullableLanguageResourceCollectionDtoAdapter: JsonAdapter<LanguageResourceCollectionDto?> =
        moshi.adapter(
            LanguageResourceCollectionDto::class.java,
            emptySet(),
            "languageCollection",
        )

    private val nullableAuthorResourceCollectionDtoAdapter: JsonAdapter<AuthorResourceCollectionDto?> =
        moshi.adapter(
            AuthorResourceCollectionDto::class.java,
            emptySet(),
            "authorCollection",
        )

    private val nullableCustomListResourceCollectionDtoAdapter: JsonAdapter<CustomListResourceCollectionDto?> =
        moshi.adapter(
            CustomListResourceCollectionDto::class.java,
            emptySet(),
            "customListCollection",
        )

    @Volatile
    private var constructorRef: Constructor<ResourceCollectionDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ResourceCollectionDto)"

    /**
     * Reads one JSON object and returns a DTO, throwing if kind is absent or null; unknown keys
     * are skipped, and if a key repeats, its last value wins.
     */
    override fun fromJson(reader: JsonReader): ResourceCollectionDto {
        reader.beginObject()

        // Locals start null, so a key missing from the JSON leaves its field null until the mask
        // decides whether the constructor default applies.
        var kind: ResourceCollectionKind? = null
        var systemCollection: SystemResourceCollectionDto? = null
        var quickCollection: QuickResourceCollectionDto? = null
        var userCollection: UserResourceCollectionDto? = null
        var resourceTypeCollection: ResourceTypeResourceCollectionDto? = null
        var tagCollection: TagResourceCollectionDto? = null
        var ratingCollection: RatingResourceCollectionDto? = null
        var seriesCollection: SeriesResourceCollectionDto? = null
        var languageCollection: LanguageResourceCollectionDto? = null
        var authorCollection: AuthorResourceCollectionDto? = null
        var customListCollection: CustomListResourceCollectionDto? = null

        // A set bit means the matching constructor parameter falls back to its default value.
        var mask = -1

        // Each known optional key clears its own bit: kind owns bit 0 but never clears it, and the
        // ten optional fields own bits 1 through 10 in options order.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 without consuming the name, so the name and then its
                    // value are skipped explicitly to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A literal JSON null for kind throws at once via unexpectedNull; a missing kind
                // is only caught later, at construction.
                0 -> kind = resourceCollectionKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)
                1 -> {
                    systemCollection = nullableSystemResourceCollectionDtoAdapter.fromJson(reader)
                    // Clearing bit 1 tells the default-argument constructor to use the decoded
                    // systemCollection instead of its default; cases 2 to 10 do the same for bits
                    // 2 to 10.
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    quickCollection = nullableQuickResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    userCollection = nullableUserResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    resourceTypeCollection = nullableResourceTypeResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    tagCollection = nullableTagResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    ratingCollection = nullableRatingResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }
                7 -> {
                    seriesCollection = nullableSeriesResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    languageCollection = nullableLanguageResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
                9 -> {
                    authorCollection = nullableAuthorResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000200.inv()
                }
                10 -> {
                    customListCollection = nullableCustomListResourceCollectionDtoAdapter.fromJson(reader)
                    mask = mask and 0x00000400.inv()
                }
            }
        }

        reader.endObject()

        // 0xFFFFF801 has bits 1 to 10 clear and every other bit set, which holds only when all ten
        // optional keys appeared, so no default is needed. For example, JSON with just kind and
        // tagCollection leaves mask at 0xFFFFFFDF and falls through to the reflective path.
        if (mask == 0xFFFFF801.toInt()) {
            return ResourceCollectionDto(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                systemCollection = systemCollection,
                quickCollection = quickCollection,
                userCollection = userCollection,
                resourceTypeCollection = resourceTypeCollection,
                tagCollection = tagCollection,
                ratingCollection = ratingCollection,
                seriesCollection = seriesCollection,
                languageCollection = languageCollection,
                authorCollection = authorCollection,
                customListCollection = customListCollection,
            )
        }

        // Kotlin's synthetic default-argument constructor takes every declared parameter, then the
        // Int mask, then a DefaultConstructorMarker; the types listed here must stay in the DTO's
        // declaration order or the lookup fails.
        val localConstructor: Constructor<ResourceCollectionDto> =
            constructorRef ?: ResourceCollectionDto::class.java.getDeclaredConstructor(
                ResourceCollectionKind::class.java,
                SystemResourceCollectionDto::class.java,
                QuickResourceCollectionDto::class.java,
                UserResourceCollectionDto::class.java,
                ResourceTypeResourceCollectionDto::class.java,
                TagResourceCollectionDto::class.java,
                RatingResourceCollectionDto::class.java,
                SeriesResourceCollectionDto::class.java,
                LanguageResourceCollectionDto::class.java,
                AuthorResourceCollectionDto::class.java,
                CustomListResourceCollectionDto::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Set bits in mask make the constructor substitute each parameter's default, so in the
        // example above every collection except tagCollection gets its default; the trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            kind ?: throw Util.missingProperty("kind", "kind", reader),
            systemCollection,
            quickCollection,
            userCollection,
            resourceTypeCollection,
            tagCollection,
            ratingCollection,
            seriesCollection,
            languageCollection,
            authorCollection,
            customListCollection,
            mask,
            null,
        )
    }

    /**
     * Writes every property under its fixed name, kind first and then the ten collections in
     * constructor order; a null DTO throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: ResourceCollectionDto?) {
        val value = value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
        writer.beginObject()
        writer.name("kind")
        resourceCollectionKindAdapter.toJson(writer, value.kind)
        writer.name("systemCollection")
        // Null collections also go through their delegate; whether their name then appears in the
        // output depends on the writer's serializeNulls setting.
        nullableSystemResourceCollectionDtoAdapter.toJson(writer, value.systemCollection)
        writer.name("quickCollection")
        nullableQuickResourceCollectionDtoAdapter.toJson(writer, value.quickCollection)
        writer.name("userCollection")
        nullableUserResourceCollectionDtoAdapter.toJson(writer, value.userCollection)
        writer.name("resourceTypeCollection")
        nullableResourceTypeResourceCollectionDtoAdapter.toJson(writer, value.resourceTypeCollection)
        writer.name("tagCollection")
        nullableTagResourceCollectionDtoAdapter.toJson(writer, value.tagCollection)
        writer.name("ratingCollection")
        nullableRatingResourceCollectionDtoAdapter.toJson(writer, value.ratingCollection)
        writer.name("seriesCollection")
        nullableSeriesResourceCollectionDtoAdapter.toJson(writer, value.seriesCollection)
        writer.name("languageCollection")
        nullableLanguageResourceCollectionDtoAdapter.toJson(writer, value.languageCollection)
        writer.name("authorCollection")
        nullableAuthorResourceCollectionDtoAdapter.toJson(writer, value.authorCollection)
        writer.name("customListCollection")
        nullableCustomListResourceCollectionDtoAdapter.toJson(writer, value.customListCollection)
        writer.endObject()
    }
}
