/*
 * Converts FacetTerm values to and from JSON objects with Moshi, passing each property to a
 * type-specific adapter taken from the Moshi instance at construction. Reading walks the object
 * once and matches keys against a fixed option list. A bit mask records which of the two defaulted
 * properties appeared, and it decides between the plain constructor and a reflective defaults
 * constructor that is cached after lookup. Writing emits the six properties in a fixed order.
 */
package com.solvolio.commonlogos.library.resources.facet.model

import com.solvolio.commonlogos.library.resources.facet.model.facetcategory.FacetCategoryType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FacetTermJsonAdapter(moshi: Moshi) : JsonAdapter<FacetTerm>() {
    /**
     * Key order here fixes the indices returned by selectName below: categoryType is 0, and so on
     * up to chipCount at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryType",
            "id", "label", "resourceFilter", "chipLabel", "chipCount")
    private val facetCategoryTypeAdapter: JsonAdapter<FacetCategoryType> =
            moshi.adapter(FacetCategoryType::class.java, emptySet(), "categoryType")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val sqlStatementAdapter: JsonAdapter<SqlStatement> =
            moshi.adapter(SqlStatement::class.java, emptySet(), "resourceFilter")
    /**
     * Used only for chipCount, the one property that may hold null; the non-null stringAdapter
     * serves id, label and chipLabel.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "chipCount")

    /**
     * Filled lazily by the first decode that lacks chipLabel or chipCount. It is volatile so that
     * a constructor cached by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<FacetTerm>? = null

    /**
     * The capacity 31 is the exact length of the returned text, 21 + 9 + 1 characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("FacetTerm").append(')')
    }

    override fun fromJson(reader: JsonReader): FacetTerm {
        var categoryType: FacetCategoryType? = null
        var id: String? = null
        var label: String? = null
        var resourceFilter: SqlStatement? = null
        var chipLabel: String? = null
        var chipCount: String? = null
        // Bits cleared here mark the defaulted parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a non-null property fails at once, while an absent key
                // is reported only after the object ends.
                0 -> categoryType =
                    facetCategoryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryType",
                            "categoryType", reader)
                1 -> id =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> label =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label", reader)
                3 -> resourceFilter =
                    sqlStatementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resourceFilter",
                            "resourceFilter", reader)
                4 -> {
                    chipLabel =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chipLabel",
                                "chipLabel", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // is kept, while an absent key gets the default.
                    chipCount = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Keys outside the option list are skipped together with their values, so
                    // extra fields do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys read, -1 loses 0x10 and 0x20 and equals 0xffffffcf. If only chipLabel is
        // read, the mask is 0xffffffef, bit 5 stays set, and the else branch runs.
        if (mask0 == 0xffffffcf.toInt()) {
            // Both chipLabel and chipCount were given, so no defaults are needed
            return FacetTerm(
                    categoryType = categoryType ?: throw Util.missingProperty("categoryType",
                            "categoryType", reader),
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    label = label ?: throw Util.missingProperty("label", "label", reader),
                    resourceFilter = resourceFilter ?: throw Util.missingProperty("resourceFilter",
                            "resourceFilter", reader),
                    chipLabel = chipLabel as String,
                    chipCount = chipCount
            )
        } else {
            // Use the synthetic defaults constructor so missing parameters get their default values
            val localConstructor: Constructor<FacetTerm> = this.constructorRef
                    ?: FacetTerm::class.java.getDeclaredConstructor(FacetCategoryType::class.java,
                            String::class.java, String::class.java, SqlStatement::class.java,
                            String::class.java, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits tell the defaults constructor which of the last two arguments to
            // replace with declared defaults, so a null chipLabel passed here is discarded when
            // bit 4 is set. The final null fills the marker parameter.
            return localConstructor.newInstance(
                    categoryType ?: throw Util.missingProperty("categoryType", "categoryType",
                            reader),
                    id ?: throw Util.missingProperty("id", "id", reader),
                    label ?: throw Util.missingProperty("label", "label", reader),
                    resourceFilter ?: throw Util.missingProperty("resourceFilter",
                            "resourceFilter", reader),
                    chipLabel,
                    chipCount,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FacetTerm?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in the same order as the option list used for reading.
        writer.beginObject()
        writer.name("categoryType")
        facetCategoryTypeAdapter.toJson(writer, value_.categoryType)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("label")
        stringAdapter.toJson(writer, value_.label)
        writer.name("resourceFilter")
        sqlStatementAdapter.toJson(writer, value_.resourceFilter)
        writer.name("chipLabel")
        stringAdapter.toJson(writer, value_.chipLabel)
        writer.name("chipCount")
        nullableStringAdapter.toJson(writer, value_.chipCount)
        writer.endObject()
    }
}
