/*
 * Moshi adapter that converts DailyDevotionalCard to and from a JSON object. fromJson reads the
 * keys once, matches each against the options list, and decodes it with one of four delegate
 * adapters fetched from Moshi at construction. The card is built only after the object closes.
 * toJson writes all seven keys in a fixed order with the same delegates.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DailyDevotionalCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DailyDevotionalCard>() {
    /**
     * The order of these keys sets the indexes that selectName returns, and the when branches in
     * fromJson depend on those indexes; reordering the names without renumbering the branches
     * sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "kind",
        "rank",
        "articleTitle",
        "dayOfYearReference",
        "resourceCoverImageUrl",
        "resourceId",
        "resourceTitle",
    )

    private val cardKindAdapter: JsonAdapter<CardKind> =
        moshi.adapter(CardKind::class.java, emptySet(), "kind")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    /**
     * One String adapter serves all four required text fields, even though it is looked up under
     * the articleTitle name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "articleTitle")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "dayOfYearReference")

    override fun toString(): String {
        return "GeneratedJsonAdapter(DailyDevotionalCard)"
    }

    /**
     * Every local starts as null so that an absent key can be detected after the loop. If a key
     * repeats in the input, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DailyDevotionalCard {
        var kind: CardKind? = null
        var rank: Int? = null
        var articleTitle: String? = null
        var dayOfYearReference: String? = null
        var resourceCoverImageUrl: String? = null
        var resourceId: String? = null
        var resourceTitle: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A required field throws here if its value is an explicit JSON null. A key that
                // never appears is caught later by missingProperty when the card is built.
                0 -> kind = cardKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)
                // rank and dayOfYearReference treat null and absence the same way: both end as
                // null on the card.
                1 -> rank = nullableIntAdapter.fromJson(reader)
                2 -> articleTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("articleTitle", "articleTitle", reader)
                3 -> dayOfYearReference = nullableStringAdapter.fromJson(reader)
                4 -> resourceCoverImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "resourceCoverImageUrl",
                        "resourceCoverImageUrl",
                        reader
                    )
                5 -> resourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                6 -> resourceTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceTitle", "resourceTitle", reader)
                -1 -> {
                    // For an unknown key selectName returns -1, and the key is dropped with its
                    // value, so an input such as {"extra":1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Construction runs after endObject, so a missing required field is reported only after
        // the whole object has been consumed.
        return DailyDevotionalCard(
            kind = kind ?: throw Util.missingProperty("kind", "kind", reader),
            rank = rank,
            articleTitle = articleTitle ?: throw Util.missingProperty(
                "articleTitle",
                "articleTitle",
                reader
            ),
            dayOfYearReference = dayOfYearReference,
            resourceCoverImageUrl = resourceCoverImageUrl ?: throw Util.missingProperty(
                "resourceCoverImageUrl",
                "resourceCoverImageUrl",
                reader
            ),
            resourceId = resourceId ?: throw Util.missingProperty(
                "resourceId",
                "resourceId",
                reader
            ),
            resourceTitle = resourceTitle ?: throw Util.missingProperty(
                "resourceTitle",
                "resourceTitle",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: DailyDevotionalCard?) {
        // A null card is rejected instead of being written as JSON null, so wherever the value may
        // be null this adapter has to be wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        cardKindAdapter.toJson(writer, value_.kind)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("articleTitle")
        stringAdapter.toJson(writer, value_.articleTitle)
        writer.name("dayOfYearReference")
        nullableStringAdapter.toJson(writer, value_.dayOfYearReference)
        writer.name("resourceCoverImageUrl")
        stringAdapter.toJson(writer, value_.resourceCoverImageUrl)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("resourceTitle")
        stringAdapter.toJson(writer, value_.resourceTitle)
        writer.endObject()
    }
}
