/*
 * Converts ResourceDto to and from JSON with Moshi. fromJson reads the object key by key, matches
 * each name against options and hands the value to a per-field adapter taken from the Moshi
 * instance at construction. Unknown keys are skipped. A required field that arrives as JSON null
 * fails at once, and a required field that never appears fails after the object closes. Whether
 * availabilities appeared decides between the plain constructor and Kotlin's default-argument
 * constructor, which is found by reflection once and cached in constructorRef.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ResourceDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<ResourceDto>() {
    /**
     * The indexes returned by selectName follow this order: 0 id, 1 version, 2 title, 3
     * availabilities, 4 articles. The when branches in fromJson depend on it, so a change to the
     * order here must be matched there.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "id", "version", "title", "availabilities",
            "articles",
        )

    /**
     * One String adapter serves id, version and title. It can return null for a JSON null, which
     * is why fromJson checks each result.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val nullableListOfResourceAvailabilityAdapter:
        com.squareup.moshi.JsonAdapter<List<ResourceAvailability>?> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                ResourceAvailability::class.java,
            ),
            emptySet(),
            "availabilities",
        )

    private val listOfArticleDtoAdapter: com.squareup.moshi.JsonAdapter<List<ArticleDto>> =
        moshi.adapter(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                ArticleDto::class.java,
            ),
            emptySet(),
            "articles",
        )

    /**
     * Caches the reflective default-argument constructor after its first lookup. Volatile makes a
     * cached value written by one thread visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ResourceDto>? = null

    /**
     * The capacity is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
     * 11 for "ResourceDto" and 1 for ")", giving 33.
     */
    public override fun toString(): String =
        buildString(33) {
            append("GeneratedJsonAdapter(").append("ResourceDto").append(')')
        }

    public override fun fromJson(reader: JsonReader): ResourceDto {
        var id: String? = null
        var version: String? = null
        var title: String? = null
        var availabilities: List<ResourceAvailability>? = null
        var articles: List<ArticleDto>? = null
        // Kotlin's default-argument constructor reads this as a bitmask in which a set bit means
        // "use the default" for the parameter at that index. Starting at -1 sets every bit, and
        // only bit 3 (availabilities, the one parameter with a default) ever gets cleared.
        var mask0 = -1
        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    availabilities = nullableListOfResourceAvailabilityAdapter.fromJson(reader)
                    // Clears bit 3: -1 and 0xfffffff7 gives 0xfffffff7. The value read is then
                    // used rather than the default, even when it is an explicit JSON null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    articles = listOfArticleDtoAdapter.fromJson(reader)
                    if (articles == null) {
                        throw Util.unexpectedNull(
                            "articles",
                            "articles",
                            reader,
                        )
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before any missing-property error is raised, so such errors
        // come only after the closing brace.
        reader.endObject()
        // Equality means availabilities was present, so every argument is known. Otherwise mask0
        // is still -1, and the reflective path substitutes the declared default, null, for that
        // parameter.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ResourceDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                version = version ?: throw Util.missingProperty("version", "version", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                availabilities = availabilities,
                articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ResourceDto> =
                this.constructorRef ?: ResourceDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter that Kotlin adds to the
            // default-argument constructor. Required fields are still checked here, so a missing
            // id, version, title or articles throws on this path as well.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                version ?: throw Util.missingProperty("version", "version", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                availabilities,
                articles ?: throw Util.missingProperty("articles", "articles", reader),
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    public override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: ResourceDto?,
    ) {
        // Only non-null values are accepted; to write null, wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five fields are written in a fixed order, and availabilities is passed to its
        // nullable adapter even when it is null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("availabilities")
        nullableListOfResourceAvailabilityAdapter.toJson(writer, value_.availabilities)
        writer.name("articles")
        listOfArticleDtoAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
}
