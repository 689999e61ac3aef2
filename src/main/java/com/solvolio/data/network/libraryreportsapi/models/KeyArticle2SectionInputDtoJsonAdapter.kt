/*
 * Converts KeyArticle2SectionInputDto to and from JSON with Moshi, passing the single lensKind
 * value to a ReportLensKind adapter taken from the Moshi instance. fromJson skips unknown keys and
 * uses one mask bit to track whether lensKind was present, which decides between the direct
 * constructor and the reflective defaults constructor. toJson always writes the lensKind name.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * [JsonAdapter] for [KeyArticle2SectionInputDto].
 */
public class KeyArticle2SectionInputDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<KeyArticle2SectionInputDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lensKind")

    private val nullableReportLensKindAdapter: JsonAdapter<ReportLensKind?> =
        moshi.adapter(ReportLensKind::class.java, emptySet(), "lensKind")

    @Volatile
    private var constructorRef: Constructor<KeyArticle2SectionInputDto>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("KeyArticle2SectionInputDto").append(')') }

    override fun fromJson(reader: JsonReader): KeyArticle2SectionInputDto {
        var lensKind: ReportLensKind? = null
        // Bit 1 set means lensKind was absent; reading the key clears it, so a present key gives
        // 0xfffffffe and an absent one leaves -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value of an unknown key, including nested objects
                    // and arrays.
                    reader.skipValue()
                }
                0 -> {
                    lensKind = nullableReportLensKindAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                else -> { }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            KeyArticle2SectionInputDto(
                lensKind = lensKind
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<KeyArticle2SectionInputDto> = this.constructorRef ?:
                KeyArticle2SectionInputDto::class.java.getDeclaredConstructor(ReportLensKind::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The defaults constructor takes the mask and a null marker; with bit 1 still set, it
            // uses the declared default for lensKind.
            localConstructor.newInstance(lensKind, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: KeyArticle2SectionInputDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lensKind")
        nullableReportLensKindAdapter.toJson(writer, value_.lensKind)
        writer.endObject()
    }
}
