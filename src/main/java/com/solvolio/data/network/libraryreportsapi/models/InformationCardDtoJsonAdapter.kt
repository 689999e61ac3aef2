/*
 * Reads and writes InformationCardDto as a JSON object with five keys. icon goes through the Moshi
 * adapter for ReportIconKind, and the four text properties share one nullable String adapter.
 * fromJson walks the object once, skipping unknown keys and clearing one mask bit per recognized
 * key. It then builds the result directly when all five keys appeared, or otherwise through a
 * cached reflective constructor that fills in defaults for the rest. toJson writes the five
 * properties back in the same order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InformationCardDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<InformationCardDto>() {
    /**
     * Index order, icon 0 through descriptionRichText 4, matches both the when branches and the
     * bit each branch clears, from 1 up to 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "title", "titleLanguage",
            "subtitle", "descriptionRichText")

    private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
            moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    @Volatile
    private var constructorRef: Constructor<InformationCardDto>? = null

    /**
     * Capacity 40 is the 21 + 18 + 1 characters appended.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("InformationCardDto").append(')') }

    override fun fromJson(reader: JsonReader): InformationCardDto {
        var icon: ReportIconKind? = null
        var title: String? = null
        var titleLanguage: String? = null
        var subtitle: String? = null
        var descriptionRichText: String? = null
        // Every bit starts set, and a bit still set later tells the defaults constructor to use
        // that parameter's default. Only keys actually read clear their bit, even when the value
        // is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    icon = nullableReportIconKindAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    titleLanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    descriptionRichText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -32, the five low bits cleared. For example, a body with only title and
        // subtitle gives -1 & ~2 & ~8 = -11, so the reflective path runs and the other three come
        // from defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return InformationCardDto(
                icon,
                title,
                titleLanguage,
                subtitle,
                descriptionRichText
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<InformationCardDto> = this.constructorRef ?:
                    InformationCardDto::class.java.getDeclaredConstructor(ReportIconKind::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // The trailing null fills the marker parameter that tells this constructor apart from
            // the primary one.
            return localConstructor.newInstance(
                icon,
                title,
                titleLanguage,
                subtitle,
                descriptionRichText,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value_`: InformationCardDto?) {
        if (`value_` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        nullableReportIconKindAdapter.toJson(writer, `value_`.icon)

        writer.name("title")
        nullableStringAdapter.toJson(writer, `value_`.title)

        writer.name("titleLanguage")
        nullableStringAdapter.toJson(writer, `value_`.titleLanguage)

        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, `value_`.subtitle)

        writer.name("descriptionRichText")
        nullableStringAdapter.toJson(writer, `value_`.descriptionRichText)

        writer.endObject()
    }
}
