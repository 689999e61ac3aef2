/*
 * Converts AppMessageDto to and from JSON with Moshi's streaming reader and writer, handing each
 * field to a child adapter looked up once from the given Moshi. fromJson gathers values into
 * locals and records in a bit mask which optional fields appeared. It then checks the six required
 * fields and builds the object. It calls the plain constructor when every optional field was seen;
 * otherwise it uses the Kotlin default-argument constructor, found by reflection and cached.
 * toJson writes all twelve fields in declaration order.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppMessageDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppMessageDto>() {

    /**
     * Each name's position here is the index that selectName returns, so it must stay in step with
     * the when branches and the mask bits below (index 6 uses bit 6, up to index 11 and bit 11).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "title", "linkUrl", "priority", "template", "size",
        "messageRichText", "images", "callToAction", "startDate", "endDate", "product"
    )
    /**
     * id, title and linkUrl share this adapter; a null result is rejected at each call site, not
     * by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")
    private val appMessageTemplateAdapter: JsonAdapter<AppMessageTemplate> =
        moshi.adapter(AppMessageTemplate::class.java, emptySet(), "template")
    private val appMessageCardSizeAdapter: JsonAdapter<AppMessageCardSize> =
        moshi.adapter(AppMessageCardSize::class.java, emptySet(), "size")
    /**
     * The four optional string fields share this adapter, and a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "messageRichText")
    /**
     * The List is described as a parameterized type so Moshi can pick an element adapter for
     * ImageDto.
     */
    private val nullableListOfImageDtoAdapter: JsonAdapter<List<ImageDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImageDto::class.java), emptySet(), "images")
    private val nullableStoreProductDtoAdapter: JsonAdapter<StoreProductDto?> =
        moshi.adapter(StoreProductDto::class.java, emptySet(), "product")

    /**
     * Caches the reflected default-argument constructor; volatile so a value stored by one thread
     * is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AppMessageDto>? = null

    /**
     * Reads one JSON object; a repeated key overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): AppMessageDto {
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
        var product: StoreProductDto? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        // mask0 starts at -1 with every bit set, so an optional field that never appears leaves
        // its bit set.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // -1 means the name is not in options; skipping both the name and its value
                    // moves the reader to the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for a required field fails here at once with unexpectedNull; a
                    // field that is absent is caught only after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }

                2 -> {
                    linkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkUrl", "linkUrl", reader)
                }

                3 -> {
                    priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                }

                4 -> {
                    template = appMessageTemplateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("template", "template", reader)
                }

                5 -> {
                    size = appMessageCardSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }

                6 -> {
                    messageRichText = nullableStringAdapter.fromJson(reader)
                    // Clears bit 6 because messageRichText is the seventh constructor parameter;
                    // an explicit JSON null still counts as present.
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    images = nullableListOfImageDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    callToAction = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    product = nullableStoreProductDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF03F is -1 with bits 6 to 11 cleared, meaning every optional field appeared, so
        // the ordinary constructor can take all twelve values.
        if (mask0 == 0xFFFFF03F.toInt()) {
            // A required field that is still null here was absent from the JSON and raises
            // missingProperty.
            return AppMessageDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                linkUrl = linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                template = template ?: throw Util.missingProperty("template", "template", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                messageRichText = messageRichText,
                images = images,
                callToAction = callToAction,
                startDate = startDate,
                endDate = endDate,
                product = product
            )
        } else {
            // Some optional field was absent. For example, if only messageRichText and images
            // appeared, mask0 ends as 0xFFFFFF3F. Its set bits 8 to 11 tell the synthetic
            // constructor to use defaults for callToAction, startDate, endDate and product.
            @Suppress("LocalVariableName")
            var localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                // The default-argument constructor signature lists the twelve properties, with
                // priority as primitive int and images as raw List, followed by the int mask and
                // the DefaultConstructorMarker type.
                val paramTypes: Array<Class<*>> = arrayOf(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    AppMessageTemplate::class.java,
                    AppMessageCardSize::class.java,
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    StoreProductDto::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                // Reflection runs only on the first decode that needs defaults; later decodes
                // reuse the cached constructor.
                localConstructorRef = AppMessageDto::class.java.getDeclaredConstructor(*paramTypes).also {
                    constructorRef = it
                }
            }
            // Required fields are checked exactly as on the direct path, and the marker argument
            // is passed as null.
            return localConstructorRef.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                linkUrl ?: throw Util.missingProperty("linkUrl", "linkUrl", reader),
                priority ?: throw Util.missingProperty("priority", "priority", reader),
                template ?: throw Util.missingProperty("template", "template", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                messageRichText,
                images,
                callToAction,
                startDate,
                endDate,
                product,
                mask0,
                /* DefaultConstructorMarker= */ null
            )
        }
    }

    /**
     * A null DTO throws here; callers that need null support wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AppMessageDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Optional fields go through nullable adapters, so a null property is passed to the writer
        // as a null value.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("linkUrl")
        stringAdapter.toJson(writer, value_.linkUrl)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("template")
        appMessageTemplateAdapter.toJson(writer, value_.template)
        writer.name("size")
        appMessageCardSizeAdapter.toJson(writer, value_.size)
        writer.name("messageRichText")
        nullableStringAdapter.toJson(writer, value_.messageRichText)
        writer.name("images")
        nullableListOfImageDtoAdapter.toJson(writer, value_.images)
        writer.name("callToAction")
        nullableStringAdapter.toJson(writer, value_.callToAction)
        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)
        writer.name("product")
        nullableStoreProductDtoAdapter.toJson(writer, value_.product)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of the result: 21 characters of prefix, 13 for the class
     * name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AppMessageDto").append(")")
    }
}
