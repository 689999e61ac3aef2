/*
 * Converts LectionaryCard to and from a JSON object through Moshi child adapters created once per
 * adapter instance. Reading matches keys by position, rejects null or absent kind, resourceId and
 * title, and records in an int mask which nullable properties appeared. With all of them present
 * the card is built directly; otherwise a cached reflective constructor fills in defaults for the
 * rest. Writing emits every property in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.xamarin.mobilereaderapi.models.LectionaryReadingDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class LectionaryCardJsonAdapter(moshi: Moshi) : JsonAdapter<LectionaryCard>() {
    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this order; names not listed yield -1.
     */
    private val mOptions = JsonReader.Options.of("kind", "rank", "resourceId", "bibleReference", "yearMonthDayReference", "title", "color", "readings")
    private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter(CardKind::class.java, emptySet(), "kind")
    /**
     * Uses the boxed Integer type so a JSON null can be read as a null rank.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "bibleReference")
    private val nullableReadingsAdapter: JsonAdapter<List<LectionaryReadingDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, LectionaryReadingDto::class.java), emptySet(), "readings"
    )

    override fun fromJson(reader: JsonReader): LectionaryCard {
        var kind: CardKind? = null
        var rank: Int? = null
        var resourceId: String? = null
        var bibleReference: String? = null
        var yearMonthDayReference: String? = null
        var title: String? = null
        var color: String? = null
        var readings: List<LectionaryReadingDto>? = null
        // Starting at -1 sets every bit, and bit positions match property positions in the options
        // list, so rank clears bit 1 (0x2) and color clears bit 6 (0x40).
        var mask = -1 // a bit is cleared for each optional property that was read
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(mOptions)) {
                0 -> kind = cardKindAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("kind", "kind", reader)
                1 -> {
                    // An explicit JSON null still clears the bit, so the property counts as
                    // present and null is passed instead of any default.
                    rank = nullableIntAdapter.fromJson(reader); mask = mask and 0x2.inv()
                }
                2 -> resourceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("resourceId", "resourceId", reader)
                3 -> {
                    bibleReference = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    yearMonthDayReference = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                6 -> {
                    color = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    readings = nullableReadingsAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested or not.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing 0x2, 0x8, 0x10, 0x40 and 0x80 from -1 subtracts 218, giving -219 only when all
        // five nullable properties were read. If color alone is missing, 0x40 stays set, the mask
        // is -155, and the else branch runs. A repeated key overwrites the earlier value and
        // clears the same bit again.
        return if (mask == -219) {
            // Every optional property was present, so the primary constructor can be used.
            LectionaryCard(
                kind ?: throw Util.missingProperty("kind", "kind", reader),
                rank,
                resourceId ?: throw Util.missingProperty("resourceId", "resourceId", reader),
                bibleReference,
                yearMonthDayReference,
                title ?: throw Util.missingProperty("title", "title", reader),
                color,
                readings
            )
        } else {
            // Some optional properties were absent; the synthetic constructor
            // applies their defaults according to the mask.
            val ctor = this.constructorRef ?: LectionaryCard::class.java.getDeclaredConstructor(
                CardKind::class.java, Int::class.javaObjectType, String::class.java,
                String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Required properties have no defaults, so the absence of any of them throws here,
            // after the constructor lookup but before it is invoked.
            if (kind == null) throw Util.missingProperty("kind", "kind", reader)
            if (resourceId == null) throw Util.missingProperty("resourceId", "resourceId", reader)
            if (title == null) throw Util.missingProperty("title", "title", reader)
            // The trailing mask tells the Kotlin default-arguments constructor which parameters to
            // replace with their defaults (the set bits), and the final null fills its marker
            // parameter.
            ctor.newInstance(kind, rank, resourceId, bibleReference, yearMonthDayReference, title, color, readings, mask, null)
        }
    }

    /**
     * Holds the reflective constructor after its first lookup, so later reads with absent optional
     * properties skip getDeclaredConstructor; volatile makes a stored value visible to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<LectionaryCard>? = null

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: LectionaryCard?) {
        // Null cards are rejected instead of written; wrapping this adapter with nullSafe() writes
        // JSON null for them instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written every time, in this order, and null values go through the
        // nullable adapters.
        writer.beginObject()
        writer.name("kind")
        cardKindAdapter.toJson(writer, value_.kind)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value_.rank)
        writer.name("resourceId")
        stringAdapter.toJson(writer, value_.resourceId)
        writer.name("bibleReference")
        nullableStringAdapter.toJson(writer, value_.bibleReference)
        writer.name("yearMonthDayReference")
        nullableStringAdapter.toJson(writer, value_.yearMonthDayReference)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("readings")
        nullableReadingsAdapter.toJson(writer, value_.readings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LectionaryCard)"
}
