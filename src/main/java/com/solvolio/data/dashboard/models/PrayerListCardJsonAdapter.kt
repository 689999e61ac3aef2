/*
 * Reads and writes PrayerListCard as a JSON object, handing each property to an adapter taken from
 * the Moshi instance at construction. fromJson collects fields into nullable locals and tracks in
 * mask0 whether the defaulted rank appeared. It then builds the card either with a direct
 * constructor call or through a cached reflective constructor that lets Kotlin apply the default.
 * toJson writes all six properties in a fixed order. Unknown names are skipped, and a later
 * duplicate name overwrites an earlier value.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PrayerListCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrayerListCard>() {
    /**
     * The index order here is what selectName returns, so the when branches in fromJson must keep
     * the same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "title",
        "status", "preview")

    private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java,
        emptySet(), "kind")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "rank")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val prayerListStatusAdapter: JsonAdapter<PrayerListStatus> =
        moshi.adapter(PrayerListStatus::class.java, emptySet(), "status")

    private val nullablePrayerListPreviewAdapter: JsonAdapter<PrayerListPreview?> =
        moshi.adapter(PrayerListPreview::class.java, emptySet(), "preview")

    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("PrayerListCard").append(')') }

    /**
     * Cached after the first reflective lookup so later reads that omit rank skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<PrayerListCard>? = null

    public override fun fromJson(reader: JsonReader): PrayerListCard? {
        var kind: CardKind? = null
        var rank: Int? = null
        var id: String? = null
        var title: String? = null
        var status: PrayerListStatus? = null
        var preview: PrayerListPreview? = null
        // Cleared bits mark defaulted parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside options are ignored: both the name and its whole value are
                    // consumed so the reader stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-nullable property fails here with
                // unexpectedNull, whereas an absent one fails later with missingProperty.
                0 -> kind = cardKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("kind",
                    "kind", reader)
                1 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    // Clears bit 1, the position of rank among the constructor parameters, to
                    // record that rank was supplied even if its value was null.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                4 -> status = prayerListStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("status", "status", reader)
                5 -> preview = nullablePrayerListPreviewAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: with rank present, -1 and 0xfffffffd gives 0xfffffffd, so the plain constructor
        // runs; with rank absent mask0 stays -1 and the reflective path is taken.
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PrayerListCard(
                kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
                rank = rank,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                preview = preview,
            )
        }
        // Kotlin's defaults constructor takes the six properties, then the mask and a marker; set
        // mask bits tell it to substitute a parameter's default.
        val localConstructor: Constructor<PrayerListCard> = this.constructorRef ?:
                PrayerListCard::class.java.getDeclaredConstructor(CardKind::class.java,
                    Integer::class.java, String::class.java, String::class.java,
                    PrayerListStatus::class.java, PrayerListPreview::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // The trailing null fills the marker slot; with mask0 at -1 rank becomes its default null.
        return localConstructor.newInstance(
            kind ?: throw Util.missingProperty("kind", "kind", reader),
            rank,
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            preview,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PrayerListCard?) {
        // A null value is rejected instead of written, so callers that want a JSON null must wrap
        // the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        cardKindAdapter.toJson(writer, value_.kind)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("status")
        prayerListStatusAdapter.toJson(writer, value_.status)
        writer.name("preview")
        nullablePrayerListPreviewAdapter.toJson(writer, value_.preview)
        writer.endObject()
    }
}
