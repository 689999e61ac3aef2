/*
 * Moshi adapter that reads and writes a QuickStartLayoutCard as a JSON object with keys kind,
 * rank, quickStartKind and resources. fromJson collects each value through its delegate adapter
 * and builds the card only after the whole object has been consumed, so an absent required key is
 * reported at the end. Only rank has a default, so the mask tracks just that key. It chooses
 * between the direct constructor and Kotlin's default-argument constructor, which is looked up by
 * reflection once and kept in constructorRef.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuickStartLayoutCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QuickStartLayoutCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "quickStartKind",
            "resources")

    private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
            emptySet(), "kind")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    private val quickStartLayoutKindAdapter: JsonAdapter<QuickStartLayoutKind> =
            moshi.adapter(QuickStartLayoutKind::class.java, emptySet(), "quickStartKind")

    private val listOfLayoutResourceAdapter: JsonAdapter<List<LayoutResource>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LayoutResource::class.java),
            emptySet(), "resources")

    @Volatile
    private var constructorRef: Constructor<QuickStartLayoutCard>? = null

    /**
     * 42 is the exact result length: 21 for the prefix, 20 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("QuickStartLayoutCard").append(')')
    }

    override fun fromJson(reader: JsonReader): QuickStartLayoutCard {
        var kind: CardKind? = null
        var rank: Int? = null
        var quickStartKind: QuickStartLayoutKind? = null
        var resources: List<LayoutResource>? = null
        // Only bit 1, rank's position, is ever cleared here; every other bit stays set.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present-but-null value for kind, quickStartKind or resources throws at once;
                // only rank accepts null.
                0 -> kind = cardKindAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("kind", "kind", reader)
                1 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is passed
                    // through as is rather than replaced by the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> quickStartKind = quickStartLayoutKindAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("quickStartKind", "quickStartKind", reader)
                3 -> resources = listOfLayoutResourceAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("resources", "resources", reader)
            }
        }
        reader.endObject()
        // Equals 0xfffffffd only when rank appeared. Each required property still throws
        // missingProperty if its key never appeared.
        if (mask == 0xfffffffd.toInt()) {
            return QuickStartLayoutCard(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                rank = rank,
                quickStartKind = quickStartKind ?: throw Util.missingProperty("quickStartKind",
                        "quickStartKind", reader),
                resources = resources ?: throw Util.missingProperty("resources", "resources",
                        reader)
            )
        }
        // Reached when rank was absent and the mask is still -1, so the default constructor fills
        // rank with its declared default, null.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
                QuickStartLayoutCard::class.java.getDeclaredConstructor(CardKind::class.java,
                Int::class.javaObjectType, QuickStartLayoutKind::class.java, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
            }
        // Required values are checked as in the direct path before the reflective call; the mask
        // and a null marker follow the four properties.
        return localConstructor.newInstance(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                rank,
                quickStartKind ?: throw Util.missingProperty("quickStartKind", "quickStartKind",
                reader),
                resources ?: throw Util.missingProperty("resources", "resources", reader),
                mask,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: QuickStartLayoutCard?) {
        // Null values must be wrapped with nullSafe(). All four keys are written in declaration
        // order, and a null rank is handled according to the writer's null settings.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        cardKindAdapter.toJson(writer, value_.kind)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("quickStartKind")
        quickStartLayoutKindAdapter.toJson(writer, value_.quickStartKind)
        writer.name("resources")
        listOfLayoutResourceAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }
}
