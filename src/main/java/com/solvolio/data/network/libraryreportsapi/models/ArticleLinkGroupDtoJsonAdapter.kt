/*
 * Converts ArticleLinkGroupDto to and from a JSON object with fourteen named properties. Each
 * value goes through a Moshi adapter for its type, and these adapters are built once in the
 * constructor. Reading stores each value in a local and records in a bit mask which keys were
 * present. It then builds the result with the primary constructor when every key appeared.
 * Otherwise it uses the Kotlin default-argument constructor, found by reflection and cached, so
 * absent keys take the class's declared defaults. Writing names every property in a fixed order.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ArticleLinkGroupDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArticleLinkGroupDto>() {
    /**
     * The position of each key here is the index selectName returns. fromJson uses that index both
     * as its branch number and as the bit it clears in mask0, so adding, removing or reordering a
     * key means shifting the matching branch and mask constant too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title",
        "subtitle", "icon", "image", "resource", "isUnlicensed", "command", "items",
        "articleCount", "referenceGroups", "next", "nextIsUnlicensed", "total", "summarization")

    /**
     * This one nullable String adapter serves title, subtitle and next alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableReportIconKindAdapter: JsonAdapter<ReportIconKind?> =
            moshi.adapter(ReportIconKind::class.java, emptySet(), "icon")

    private val nullableImageDtoAdapter: JsonAdapter<ImageDto?> =
            moshi.adapter(ImageDto::class.java, emptySet(), "image")

    private val nullableResourceInfoDtoAdapter: JsonAdapter<ResourceInfoDto?> =
            moshi.adapter(ResourceInfoDto::class.java, emptySet(), "resource")

    /**
     * The boxed Boolean type lets JSON null come through as null; isUnlicensed and
     * nextIsUnlicensed share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isUnlicensed")

    private val nullableCommandDtoAdapter: JsonAdapter<CommandDto?> =
            moshi.adapter(CommandDto::class.java, emptySet(), "command")

    /**
     * Built from the parameterized type List<ArticleLinkDto>, so each array element is read with
     * the adapter Moshi resolves for ArticleLinkDto.
     */
    private val nullableListOfArticleLinkDtoAdapter: JsonAdapter<List<ArticleLinkDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ArticleLinkDto::class.java), emptySet(), "items")

    /**
     * Boxed Int so that null is kept; articleCount and total share this adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "articleCount")

    private val nullableReferenceGroupsDtoAdapter: JsonAdapter<ReferenceGroupsDto?> =
            moshi.adapter(ReferenceGroupsDto::class.java, emptySet(), "referenceGroups")

    private val nullableResourceSummarizationInfoDtoAdapter: JsonAdapter<ResourceSummarizationInfoDto?>
            = moshi.adapter(ResourceSummarizationInfoDto::class.java, emptySet(), "summarization")

    /**
     * The capacity 41 is the exact length of the result: 21 characters for the prefix with its
     * opening parenthesis, 19 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ArticleLinkGroupDto").append(')') }

    @Volatile
    private var constructorRef: Constructor<ArticleLinkGroupDto>? = null

    /**
     * Unknown keys are skipped, and a repeated key overwrites the earlier value while clearing the
     * same bit again. A key given as explicit null still clears its bit, so the result holds null
     * for it, not the declared default.
     */
    override fun fromJson(reader: JsonReader): ArticleLinkGroupDto {
        var title: String? = null
        var subtitle: String? = null
        var icon: ReportIconKind? = null
        var image: ImageDto? = null
        var resource: ResourceInfoDto? = null
        var isUnlicensed: Boolean? = null
        var command: CommandDto? = null
        var items: List<ArticleLinkDto>? = null
        var articleCount: Int? = null
        var referenceGroups: ReferenceGroupsDto? = null
        var next: String? = null
        var nextIsUnlicensed: Boolean? = null
        var total: Int? = null
        var summarization: ResourceSummarizationInfoDto? = null
        // Starts with all 32 bits set, and option i clears bit i, so a bit still set among the low
        // 14 marks an absent key. Example: an object with only title and items ends at 0xffffff7e
        // (bits 0 and 7 cleared).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the name and its value must be consumed so that the next selectName
                    // call starts at a name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    subtitle = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    icon = this.nullableReportIconKindAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    image = this.nullableImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    resource = this.nullableResourceInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    isUnlicensed = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    command = this.nullableCommandDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    items = this.nullableListOfArticleLinkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    articleCount = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    referenceGroups = this.nullableReferenceGroupsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    next = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    nextIsUnlicensed = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    total = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    summarization =
                            this.nullableResourceSummarizationInfoDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 has exactly the low 14 bits clear, which happens only when all 14 keys were
        // seen. No defaults are needed then, so the primary constructor is called without
        // reflection.
        if (mask0 == 0xffffc000.toInt()) {
            return ArticleLinkGroupDto(
                    title = title,
                    subtitle = subtitle,
                    icon = icon,
                    image = image,
                    resource = resource,
                    isUnlicensed = isUnlicensed,
                    command = command,
                    items = items,
                    articleCount = articleCount,
                    referenceGroups = referenceGroups,
                    next = next,
                    nextIsUnlicensed = nextIsUnlicensed,
                    total = total,
                    summarization = summarization
            )
        }
        // The signature is the 14 property types in declaration order, then an int mask and the
        // default-constructor marker. The boxed types must match the nullable parameters, or
        // getDeclaredConstructor throws NoSuchMethodException.
        val localConstructor: Constructor<ArticleLinkGroupDto> = this.constructorRef ?:
                ArticleLinkGroupDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, ReportIconKind::class.java, ImageDto::class.java,
                ResourceInfoDto::class.java, Boolean::class.javaObjectType, CommandDto::class.java,
                List::class.java, Int::class.javaObjectType, ReferenceGroupsDto::class.java,
                String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType,
                ResourceSummarizationInfoDto::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
        }
        // Each parameter whose mask bit is still set takes its declared default, and the trailing
        // null fills the marker slot. In the title-and-items example, the other 12 properties get
        // their defaults.
        return localConstructor.newInstance(title, subtitle, icon, image, resource, isUnlicensed,
                command, items, articleCount, referenceGroups, next, nextIsUnlicensed, total,
                summarization, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ArticleLinkGroupDto?) {
        if (value == null) {
            // A null value throws instead of writing JSON null; callers that need null wrap the
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written in the same order as the options, and null values still go to
        // their adapters. The writer's serializeNulls setting decides whether null entries appear.
        writer.beginObject()
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        this.nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("icon")
        this.nullableReportIconKindAdapter.toJson(writer, value.icon)
        writer.name("image")
        this.nullableImageDtoAdapter.toJson(writer, value.image)
        writer.name("resource")
        this.nullableResourceInfoDtoAdapter.toJson(writer, value.resource)
        writer.name("isUnlicensed")
        this.nullableBooleanAdapter.toJson(writer, value.isUnlicensed)
        writer.name("command")
        this.nullableCommandDtoAdapter.toJson(writer, value.command)
        writer.name("items")
        this.nullableListOfArticleLinkDtoAdapter.toJson(writer, value.items)
        writer.name("articleCount")
        this.nullableIntAdapter.toJson(writer, value.articleCount)
        writer.name("referenceGroups")
        this.nullableReferenceGroupsDtoAdapter.toJson(writer, value.referenceGroups)
        writer.name("next")
        this.nullableStringAdapter.toJson(writer, value.next)
        writer.name("nextIsUnlicensed")
        this.nullableBooleanAdapter.toJson(writer, value.nextIsUnlicensed)
        writer.name("total")
        this.nullableIntAdapter.toJson(writer, value.total)
        writer.name("summarization")
        this.nullableResourceSummarizationInfoDtoAdapter.toJson(writer, value.summarization)
        writer.endObject()
    }
}
