/*
 * Converts ComparisonVerseDto to and from a JSON object with the keys reference and resources,
 * passing each value to a nullable adapter that the Moshi instance supplies at construction.
 * fromJson records in a bit mask which keys it read. If both keys appeared, it calls the plain
 * constructor; otherwise it calls a Kotlin default-arguments constructor, found by reflection and
 * then cached. toJson writes both keys in a fixed order and rejects a null value.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ComparisonVerseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComparisonVerseDto>() {
    /**
     * The index order must match the when branches in fromJson: 0 is reference and 1 is resources.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reference", "resources")

    private val nullableBibleReferenceDtoAdapter: JsonAdapter<BibleReferenceDto?> =
        moshi.adapter(BibleReferenceDto::class.java, emptySet(), "reference")

    private val nullableListOfComparisonResourceDtoAdapter: JsonAdapter<List<ComparisonResourceDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            ComparisonResourceDto::class.java), emptySet(), "resources")

    @Volatile
    private var constructorRef: Constructor<ComparisonVerseDto>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ComparisonVerseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ComparisonVerseDto {
        var reference: BibleReferenceDto? = null
        var resources: List<ComparisonResourceDto>? = null
        // One bit per property; a cleared bit means the property was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys that are not in options are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reference = this.nullableBibleReferenceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    resources = this.nullableListOfComparisonResourceDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits are cleared. For example, JSON holding only reference
        // gives 0xfffffffe, so the else branch runs with bit 1 still set and resources takes its
        // default.
        if (mask0 == 0xfffffffc.toInt()) {
            return ComparisonVerseDto(reference, resources)
        } else {
            // The Kotlin default-arguments constructor also takes the mask and a marker. It is
            // looked up once and cached; two threads racing here each store an equivalent
            // constructor.
            val localConstructor: Constructor<ComparisonVerseDto> = this.constructorRef ?:
                ComparisonVerseDto::class.java.getDeclaredConstructor(
                    BibleReferenceDto::class.java, List::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(reference, resources, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComparisonVerseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reference")
        this.nullableBibleReferenceDtoAdapter.toJson(writer, value_.reference)
        writer.name("resources")
        this.nullableListOfComparisonResourceDtoAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }
}
