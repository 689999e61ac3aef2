/*
 * Converts AppBanner to and from JSON with Moshi. Reading walks the object once, matches each key
 * against a fixed name table and hands each value to a per-type adapter obtained from Moshi at
 * construction. A required field fails at once on an explicit null, or after the object closes if
 * it is absent. A bitmask records which optional fields appeared and chooses between the primary
 * constructor and a cached reflective defaults constructor. Writing emits the ten JSON fields in
 * table order and never emits product.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.network.mobileapi.models.BannerTemplate
import com.solvolio.data.network.mobileapi.models.BannerTemplateImageAndTextDto
import com.solvolio.data.network.mobileapi.models.BannerTemplateTextOnlyDto
import com.solvolio.data.store.models.InAppProduct
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class AppBannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppBanner>() {

    /**
     * selectName returns a name's position in this list, so this order fixes the branch numbers in
     * fromJson. product has no entry, so a JSON key with that name takes the unknown-name branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "linkUrl", "backgroundColor",
            "priority", "startDate", "endDate", "template", "templateTextOnly", "templateImageAndText",
            "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * This comes from the same String lookup as stringAdapter. The nullable type only lets
     * optional fields keep a null result instead of throwing on it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "backgroundColor")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

    private val bannerTemplateAdapter: JsonAdapter<BannerTemplate> =
            moshi.adapter(BannerTemplate::class.java, emptySet(), "template")

    private val nullableBannerTemplateTextOnlyDtoAdapter: JsonAdapter<BannerTemplateTextOnlyDto?> =
            moshi.adapter(BannerTemplateTextOnlyDto::class.java, emptySet(), "templateTextOnly")

    private val nullableBannerTemplateImageAndTextDtoAdapter: JsonAdapter<BannerTemplateImageAndTextDto?> =
            moshi.adapter(BannerTemplateImageAndTextDto::class.java, emptySet(),
            "templateImageAndText")

    @Volatile
    private var constructorRef: Constructor<AppBanner>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AppBanner)"

    /**
     * Collects each field into a nullable local while clearing mask bits for optional fields. It
     * validates required fields only after endObject, then picks a construction path from the
     * final mask.
     */
    override fun fromJson(reader: JsonReader): AppBanner? {
        var id: String? = null
        var linkUrl: String? = null
        var backgroundColor: String? = null
        var priority: Int? = null
        var startDate: String? = null
        var endDate: String? = null
        var template: BannerTemplate? = null
        var templateTextOnly: BannerTemplateTextOnlyDto? = null
        var templateImageAndText: BannerTemplateImageAndTextDto? = null
        var height: Int? = null
        // Each cleared bit marks an optional parameter that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field throws here immediately and names
                    // the field, rather than waiting for the missing-property check.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl",
                            "linkUrl", reader)
                }
                2 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                    // An explicit null still counts as present: the value stays null, but bit 2 is
                    // cleared, matching backgroundColor's position among the constructor
                    // parameters.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                            "priority", reader)
                }
                4 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    template = bannerTemplateAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("template", "template", reader)
                }
                7 -> {
                    templateTextOnly = nullableBannerTemplateTextOnlyDtoAdapter.fromJson(reader)
                    // Bit 7 matches templateTextOnly's constructor position, just as bits 4, 5 and
                    // 8 match startDate, endDate and templateImageAndText.
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    templateImageAndText =
                            nullableBannerTemplateImageAndTextDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
                            "height", reader)
                }
                -1 -> {
                    // Unmatched keys, including product, are consumed as both name and value, so
                    // the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe4b is all ones with bits 2, 4, 5, 7 and 8 cleared, so this path runs only when
        // every optional JSON field appeared, and product takes its Kotlin default. For example, a
        // payload without endDate leaves bit 5 set, giving 0xfffffe6b, and falls through to the
        // reflective path.
        if (mask0 == 0xfffffe4b.toInt()) {
            // An absent required field throws missingProperty here, after the whole object has
            // been consumed.
            return AppBanner(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
                backgroundColor = backgroundColor,
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                startDate = startDate,
                endDate = endDate,
                template = template ?: throw Util.missingProperty("template", "template", reader),
                templateTextOnly = templateTextOnly,
                templateImageAndText = templateImageAndText,
                height = height ?: throw Util.missingProperty("height", "height", reader)
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // Kotlin's synthetic constructor takes all eleven properties, then an Int whose
                // set bits select default values, then a marker argument. This list must match
                // AppBanner's properties and types exactly, or the lookup throws
                // NoSuchMethodException.
                constructor = AppBanner::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    BannerTemplate::class.java,
                    BannerTemplateTextOnlyDto::class.java,
                    BannerTemplateImageAndTextDto::class.java,
                    Int::class.java,
                    InAppProduct.Product::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // product is passed as null with its bit still set, so the constructor applies its
            // default. Absent optional fields likewise keep their set bits and receive their
            // defaults.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
                backgroundColor,
                priority ?: throw Util.missingProperty("priority", "priority", reader),
                startDate,
                endDate,
                template ?: throw Util.missingProperty("template", "template", reader),
                templateTextOnly,
                templateImageAndText,
                height ?: throw Util.missingProperty("height", "height", reader),
                null,
                mask0,
                null
            )
        }
    }

    /**
     * Rejects a null value outright, so callers wanting null output must wrap the adapter with
     * nullSafe. Because product is never written and reading skips it, a round trip through this
     * adapter always yields a null product.
     */
    override fun toJson(writer: JsonWriter, value: AppBanner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value.linkUrl)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("template")
        bannerTemplateAdapter.toJson(writer, value.template)
        writer.name("templateTextOnly")
        nullableBannerTemplateTextOnlyDtoAdapter.toJson(writer, value.templateTextOnly)
        writer.name("templateImageAndText")
        nullableBannerTemplateImageAndTextDtoAdapter.toJson(writer, value.templateImageAndText)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
