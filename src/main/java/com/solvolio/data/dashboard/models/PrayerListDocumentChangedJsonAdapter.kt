/*
 * Converts PrayerListDocumentChanged to and from a JSON object, with id, isNew and isDeleted
 * required and card optional. fromJson gathers values into nullable locals and records in mask0
 * whether card was present. It then either calls the constructor directly or invokes a cached
 * reflective constructor so Kotlin fills card with its default. Nested cards are handled by the
 * PrayerListCard adapter that Moshi supplies.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PrayerListDocumentChangedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrayerListDocumentChanged>() {
    /**
     * Option indices 0 to 3 match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "isNew", "isDeleted",
        "card")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * One Boolean adapter serves both isNew and isDeleted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isNew")

    private val nullablePrayerListCardAdapter: JsonAdapter<PrayerListCard?> =
        moshi.adapter(PrayerListCard::class.java, emptySet(), "card")

    public override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("PrayerListDocumentChanged").append(')') }

    @Volatile
    private var constructorRef: Constructor<PrayerListDocumentChanged>? = null

    public override fun fromJson(reader: JsonReader): PrayerListDocumentChanged? {
        var id: String? = null
        var isNew: Boolean? = null
        var isDeleted: Boolean? = null
        var card: PrayerListCard? = null
        // Cleared bits mark defaulted parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped along with their values; a repeated name
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew",
                    "isNew", reader)
                2 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
                    "isDeleted", reader)
                3 -> {
                    card = nullablePrayerListCardAdapter.fromJson(reader)
                    // Clears bit 3, the position of card, so 0xfffffff7 means card appeared in the
                    // JSON, even as null.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: card present gives -1 and 0xfffffff7 = 0xfffffff7 and the direct call; card
        // absent leaves -1, so every default bit stays set and the reflective path applies card's
        // default.
        if (mask0 == 0xfffffff7.toInt()) {
            return PrayerListDocumentChanged(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                isNew = isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
                isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "isDeleted",
                    reader),
                card = card
            )
        }
        // The parameter list mirrors Kotlin's defaults constructor: the four properties, an int
        // mask, and a marker passed as null.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<PrayerListDocumentChanged> = this.constructorRef ?:
                PrayerListDocumentChanged::class.java.getDeclaredConstructor(String::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    PrayerListCard::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // Required values are still checked here, so an absent id, isNew or isDeleted throws
        // missingProperty on either path.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
            isDeleted ?: throw Util.missingProperty("isDeleted", "isDeleted", reader),
            card,
            mask0,
            null
        )
    }

    /**
     * Writes all four names in a fixed order; a null card goes through the nullable card adapter,
     * while a null value_ itself throws.
     */
    public override fun toJson(writer: JsonWriter, value_: PrayerListDocumentChanged?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("isDeleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("card")
        nullablePrayerListCardAdapter.toJson(writer, value_.card)
        writer.endObject()
    }
}
