/*
 * Converts AppMessageCard to and from JSON with Moshi. fromJson finds each key's position in the
 * options table and hands the value to an adapter for its type. It also records in a bit mask
 * which optional fields appeared. When all six appeared it calls the constructor directly;
 * otherwise it calls Kotlin's defaults constructor through reflection and caches that constructor
 * in constructorRef. toJson writes every field except product in a fixed order, using the same
 * adapters, which are built once from the Moshi instance passed in.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.network.mobileapi.models.AppMessageCardSize
import com.solvolio.data.network.mobileapi.models.AppMessageTemplate
import com.solvolio.data.network.mobileapi.models.ImageDto
import com.solvolio.data.store.models.InAppProduct
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppMessageCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppMessageCard>() {
    /**
     * Key order here fixes the index selectName returns, so it must match the when branches in
     * fromJson: index 0 is id and 11 is rank. product is left out because the model marks it
     * ignored.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title",
            "linkUrl", "priority", "template", "size", "messageRichText", "images",
            "callToAction", "startDate", "endDate", "rank")

    /**
     * Shared by id, title and linkUrl; the last argument only names the field in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Primitive int for the required priority, unlike nullableIntAdapter, which uses the boxed
     * type so rank can be null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "priority")

    private val appMessageTemplateAdapter: JsonAdapter<AppMessageTemplate> =
            moshi.adapter(AppMessageTemplate::class.java, emptySet(), "template")

    private val appMessageCardSizeAdapter: JsonAdapter<AppMessageCardSize> =
            moshi.adapter(AppMessageCardSize::class.java, emptySet(), "size")

    /**
     * Shared by the four optional strings messageRichText, callToAction, startDate and endDate.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "messageRichText")

    /**
     * Built from a List<ImageDto> parameterized type so the element type reaches Moshi.
     */
    private val nullableListOfImageDtoAdapter: JsonAdapter<List<ImageDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java),
            emptySet(), "images")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "rank")

    /**
     * Caches the reflective defaults constructor once a fromJson call needs it; Volatile makes the
     * stored reference visible to other threads, and concurrent first calls may each look it up,
     * with the last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<AppMessageCard>? = null

    override fun toString(): String = StringBuilder(36)
            .append("GeneratedJsonAdapter(").append("AppMessageCard").append(')')
            .toString()

    /**
     * Required fields throw as soon as the JSON gives them a null, and throw after the object ends
     * if they never appeared; unknown keys are skipped, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AppMessageCard {
        var id: String? = null
        var title: String? = null
        var linkUrl: String? = null
        var priority: Int? = null
        var template: AppMessageTemplate? = null
        var size: AppMessageCardSize? = null
        var messageRichText: String? = null
        var images: List<ImageDto>? = null
        var callToAction: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var rank: Int? = null
        // All bits start set; reading each optional field clears the bit at its constructor
        // parameter index (messageRichText is parameter 6, bit 0x40; rank is parameter 12, bit
        // 0x1000). A bit left set tells the defaults constructor to use that parameter's default.
        // Bit 11, for product, is never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Drops both the unknown key and its value, including any nested object or
                    // array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails here, naming the field and
                    // the reader's path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("linkUrl", "linkUrl", reader)
                }
                3 -> {
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                            "priority", reader)
                }
                4 -> {
                    template = appMessageTemplateAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("template", "template", reader)
                }
                5 -> {
                    size = appMessageCardSizeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("size", "size", reader)
                }
                6 -> {
                    messageRichText = nullableStringAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, since a null read counts as
                    // supplied; the outcome matches the null default.
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    images = nullableListOfImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    callToAction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // 0x17c0 holds the six optional bits (6 to 10 and 12), so this branch runs only when every
        // optional key appeared. Example: a card with all six keys ends with mask0 equal to the
        // inverse of 0x17c0 and takes the direct call; one lacking endDate keeps bit 10 set and
        // goes to the else branch.
        if (mask0 == 0x000017c0.inv()) {
            // product is passed as null explicitly because the JSON never carries it.
            return AppMessageCard(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl",
                        reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority",
                        reader),
                template = template ?: throw Util.missingProperty("template", "template",
                        reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                messageRichText = messageRichText,
                images = images,
                callToAction = callToAction,
                startDate = startDate,
                endDate = endDate,
                product = null,
                rank = rank
            )
        } else {
            // Looks up the defaults constructor Kotlin adds when parameters have defaults: the
            // thirteen declared parameter types, then the int mask, then the marker type. It is
            // resolved once and stored in constructorRef.
            @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef
                    ?: AppMessageCard::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    AppMessageTemplate::class.java, AppMessageCardSize::class.java,
                    String::class.java, List::class.java, String::class.java, String::class.java,
                    String::class.java, InAppProduct.Product::class.java, Int::class.javaObjectType,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Required fields are checked here too, after the constructor lookup, so a missing one
            // throws the same missingProperty error as on the direct path.
            val localId = id ?: throw Util.missingProperty("id", "id", reader)
            val localTitle = title ?: throw Util.missingProperty("title", "title", reader)
            val localLinkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader)
            val localPriority = priority ?: throw Util.missingProperty("priority", "priority", reader)
            val localTemplate = template ?: throw Util.missingProperty("template",
                    "template", reader)
            val localSize = size ?: throw Util.missingProperty("size", "size", reader)

            // p12 is null but its mask bit stays set, so product takes its default; p14 passes the
            // mask and p15, the marker slot, is always null. Example: JSON lacking only images and
            // rank leaves 0x80, 0x800 and 0x1000 set, so images, product and rank all get their
            // null defaults.
            return localConstructor.newInstance(
                /* p1 = */ localId,
                /* p2 = */ localTitle,
                /* p3 = */ localLinkUrl,
                /* p4 = */ localPriority,
                /* p5 = */ localTemplate,
                /* p6 = */ localSize,
                /* p7 = */ messageRichText,
                /* p8 = */ images,
                /* p9 = */ callToAction,
                /* p10 = */ startDate,
                /* p11 = */ endDate,
                /* p12 = */ null,
                /* p13 = */ rank,
                /* p14 = */ mask0,
                /* p15 = */ null
            )
        }
    }

    /**
     * Writes every field but product under the same names fromJson reads, so product is lost on a
     * round trip; whether null optional fields appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: AppMessageCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value.linkUrl)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("template")
        appMessageTemplateAdapter.toJson(writer, value.template)
        writer.name("size")
        appMessageCardSizeAdapter.toJson(writer, value.size)
        writer.name("messageRichText")
        nullableStringAdapter.toJson(writer, value.messageRichText)
        writer.name("images")
        nullableListOfImageDtoAdapter.toJson(writer, value.images)
        writer.name("callToAction")
        nullableStringAdapter.toJson(writer, value.callToAction)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value.endDate)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value.rank)
        writer.endObject()
    }
}
