/*
 * Reads and writes SystemResourceCollectionDto as a JSON object with keys kind and
 * topBibleAbbreviatedTitle. The required kind goes through whatever SystemCollectionKind adapter
 * the Moshi instance supplies. The optional title's presence is recorded in an int mask, which
 * chooses between the direct constructor and a reflective one. The reflective constructor is
 * cached in constructorRef and applies the null default.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SystemResourceCollectionDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemResourceCollectionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "topBibleAbbreviatedTitle"
    )

    /**
     * The adapter Moshi resolves for the enum decides which strings map to which entries, and what
     * happens with an unrecognized one.
     */
    private val systemCollectionKindAdapter: JsonAdapter<SystemCollectionKind> =
            moshi.adapter(SystemCollectionKind::class.java, emptySet(), "kind")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "topBibleAbbreviatedTitle")

    @Volatile
    private var constructorRef: Constructor<SystemResourceCollectionDto>? = null

    /**
     * 49 is 21, plus the 27 characters of SystemResourceCollectionDto, plus 1.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SystemResourceCollectionDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SystemResourceCollectionDto {
        var kind: SystemCollectionKind? = null
        var topBibleAbbreviatedTitle: String? = null
        // Bit 1 is cleared once topBibleAbbreviatedTitle is read; a set bit makes the constructor use its default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for kind is rejected here, and an absent kind throws later, so
                    // kind never ends up null.
                    kind = systemCollectionKindAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "kind", "kind", reader)
                }
                1 -> {
                    topBibleAbbreviatedTitle = nullableStringAdapter.fromJson(reader)
                    // Mask -3 marks the title as supplied. A JSON null here still counts, and
                    // gives the same result as the null default.
                    mask = -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both branches throw missingProperty if kind never appeared, as with
        // {"topBibleAbbreviatedTitle":"x"}.
        if (mask == -3) {
            @Suppress("UNCHECKED_CAST")
            return SystemResourceCollectionDto(
                kind ?: throw missingProperty("kind", "kind", reader),
                topBibleAbbreviatedTitle
            )
        } else {
            // The four parameters are the kind, the title, the mask and the marker; the
            // constructor is looked up once and then reused from constructorRef.
            val localConstructor: Constructor<SystemResourceCollectionDto> =
                this.constructorRef ?:
                    SystemResourceCollectionDto::class.java.getDeclaredConstructor(
                        SystemCollectionKind::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                kind ?: throw missingProperty("kind", "kind", reader),
                topBibleAbbreviatedTitle,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SystemResourceCollectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        // kind is handed to the enum adapter, so the written string is whatever that adapter
        // produces for the entry.
        writer.name("kind")
        systemCollectionKindAdapter.toJson(writer, value_.kind)
        writer.name("topBibleAbbreviatedTitle")
        nullableStringAdapter.toJson(writer, value_.topBibleAbbreviatedTitle)
        writer.endObject()
    }
}
