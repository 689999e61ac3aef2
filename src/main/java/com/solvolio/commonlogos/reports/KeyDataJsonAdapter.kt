/*
 * Reads and writes KeyData as a JSON object with eleven named members, each matching a KeyData
 * constructor parameter. fromJson gathers values into locals and records in mask0 which of the
 * eight defaultable members were present. If all eight were seen it calls the constructor
 * directly; otherwise it calls the defaults constructor by reflection, passing that mask, and
 * caches the lookup in constructorRef. toJson writes every member in the same order. The member
 * adapters are fetched once from Moshi and used in both directions.
 */
package com.solvolio.commonlogos.reports

import com.solvolio.data.network.libraryreportsapi.models.ReportTemplate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class KeyDataJsonAdapter(moshi: Moshi) : JsonAdapter<KeyData>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson depend on it.
     * Inserting a name anywhere but the end shifts every later branch and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("reportId", "lens", "template",
      "urlMapperBaggageImagePrefix", "urlMapperExternalImagePrefix",
      "urlMapperExternalUrlPrefix", "urlMapperUseMediaSearchReferences", "supportsTimeline",
      "supportsCounselingTheme", "supportsBibleSenseLexicon", "supportsMediaSearch")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reportId")

    /**
     * One nullable String adapter serves lens and the three urlMapper prefixes.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "lens")

    private val reportTemplateAdapter: JsonAdapter<ReportTemplate> =
        moshi.adapter(ReportTemplate::class.java, emptySet(), "template")

    /**
     * javaObjectType requests the boxed Boolean, so null is a legal value; this one adapter serves
     * all five Boolean members.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(),
          "urlMapperUseMediaSearchReferences")

    @Volatile
    private var constructorRef: Constructor<KeyData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"KeyData"})"

    override fun fromJson(reader: JsonReader): KeyData {
        // Starts with every bit set. Parameters 3 to 10 each clear their own bit when their key is
        // read, so a bit still set means that member was absent. Bits 0 to 2 (reportId, lens,
        // template) are never cleared.
        var mask0 = -1
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        var reportId: String? = null
        var lens: String? = null
        var template: ReportTemplate? = null
        var urlMapperBaggageImagePrefix: String? = null
        var urlMapperExternalImagePrefix: String? = null
        var urlMapperExternalUrlPrefix: String? = null
        var urlMapperUseMediaSearchReferences: Boolean? = null
        var supportsTimeline: Boolean? = null
        var supportsCounselingTheme: Boolean? = null
        var supportsBibleSenseLexicon: Boolean? = null
        var supportsMediaSearch: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A reportId that is present but null fails here through unexpectedNull; a missing
                // one fails later through missingProperty.
                0 -> reportId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reportId",
                        "reportId", reader)
                // lens clears no bit, so when it is missing it is passed as null rather than given
                // a default.
                1 -> lens = nullableStringAdapter.fromJson(reader)
                2 -> {
                    template = reportTemplateAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("template", "template", reader)
                }
                3 -> {
                    urlMapperBaggageImagePrefix = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // overrides the default; cases 4 to 10 do the same for bits 4 to 10.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    urlMapperExternalImagePrefix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    urlMapperExternalUrlPrefix = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    urlMapperUseMediaSearchReferences = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    supportsTimeline = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    supportsCounselingTheme = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    supportsBibleSenseLexicon = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    supportsMediaSearch = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff807 is -1 with bits 3 to 10 cleared, meaning all eight defaultable members were
        // present. Example: if only supportsTimeline is missing, bit 7 (0x80) stays set, mask0 is
        // 0xfffff887, and the reflective branch runs.
        if (mask0 == 0xfffff807.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return KeyData(
                reportId = reportId ?: throw Util.missingProperty("reportId", "reportId", reader),
                lens = lens,
                template = template ?: throw Util.missingProperty("template", "template", reader),
                urlMapperBaggageImagePrefix = urlMapperBaggageImagePrefix,
                urlMapperExternalImagePrefix = urlMapperExternalImagePrefix,
                urlMapperExternalUrlPrefix = urlMapperExternalUrlPrefix,
                urlMapperUseMediaSearchReferences = urlMapperUseMediaSearchReferences,
                supportsTimeline = supportsTimeline,
                supportsCounselingTheme = supportsCounselingTheme,
                supportsBibleSenseLexicon = supportsBibleSenseLexicon,
                supportsMediaSearch = supportsMediaSearch
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<KeyData> = this.constructorRef ?:
                    KeyData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    ReportTemplate::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // mask0 fills the Int parameter, where a set bit makes that parameter take its default
            // and ignores the null passed in its slot. The trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                reportId ?: throw Util.missingProperty("reportId", "reportId", reader),
                lens,
                template ?: throw Util.missingProperty("template", "template", reader),
                urlMapperBaggageImagePrefix,
                urlMapperExternalImagePrefix,
                urlMapperExternalUrlPrefix,
                urlMapperUseMediaSearchReferences,
                supportsTimeline,
                supportsCounselingTheme,
                supportsBibleSenseLexicon,
                supportsMediaSearch,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: KeyData?) {
        // Only non-null values are written; a caller with a possibly null KeyData must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as options, and null values go to the nullable
        // adapters unchanged.
        writer.beginObject()
        writer.name("reportId")
        stringAdapter.toJson(writer, value_.reportId)
        writer.name("lens")
        nullableStringAdapter.toJson(writer, value_.lens)
        writer.name("template")
        reportTemplateAdapter.toJson(writer, value_.template)
        writer.name("urlMapperBaggageImagePrefix")
        nullableStringAdapter.toJson(writer, value_.urlMapperBaggageImagePrefix)
        writer.name("urlMapperExternalImagePrefix")
        nullableStringAdapter.toJson(writer, value_.urlMapperExternalImagePrefix)
        writer.name("urlMapperExternalUrlPrefix")
        nullableStringAdapter.toJson(writer, value_.urlMapperExternalUrlPrefix)
        writer.name("urlMapperUseMediaSearchReferences")
        nullableBooleanAdapter.toJson(writer, value_.urlMapperUseMediaSearchReferences)
        writer.name("supportsTimeline")
        nullableBooleanAdapter.toJson(writer, value_.supportsTimeline)
        writer.name("supportsCounselingTheme")
        nullableBooleanAdapter.toJson(writer, value_.supportsCounselingTheme)
        writer.name("supportsBibleSenseLexicon")
        nullableBooleanAdapter.toJson(writer, value_.supportsBibleSenseLexicon)
        writer.name("supportsMediaSearch")
        nullableBooleanAdapter.toJson(writer, value_.supportsMediaSearch)
        writer.endObject()
    }
}
