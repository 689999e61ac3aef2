/*
 * Converts ReadingPlanManagerStateDto to and from a JSON object using Moshi. fromJson walks the
 * object's names through a fixed Options table and hands each value to a child adapter resolved
 * once in the constructor. It rejects explicit nulls for the seven non-nullable properties and
 * skips unknown names. Once the object closes, it calls either the primary constructor, when
 * navigationRequest appeared, or a reflective defaults constructor cached in constructorRef.
 * toJson writes all eight properties in one fixed order.
 */
package com.solvolio.commonlogos.readingplan.manager

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReadingPlanManagerStateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPlanManagerStateDto>() {
    @Volatile
    private var constructorRef: Constructor<ReadingPlanManagerStateDto>? = null

    /**
     * selectName returns each name's position in this list, so this order must match the when
     * branches 0 to 7 in fromJson. Reordering the list would route values into the wrong
     * variables.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "panelActions",
            "supportedActions",
            "apiActions",
            "contentZoom",
            "contentZoomOptions",
            "isOffline",
            "documentChangedCount",
            "navigationRequest",
        )

    /**
     * Each child adapter is resolved once per instance of this adapter rather than once per
     * decode. The trailing name only labels the property when Moshi reports a failed lookup.
     */
    private val listOfAnyAdapter: JsonAdapter<List<Any>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "panelActions")

    private val listOfSupportedReadingPlanActionDtoAdapter: JsonAdapter<List<SupportedReadingPlanActionDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SupportedReadingPlanActionDto::class.java),
            emptySet(),
            "supportedActions",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "apiActions")

    /**
     * This one adapter serves both contentZoom and documentChangedCount, even though its label
     * names only contentZoom.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "contentZoom")

    /**
     * javaObjectType yields the boxed Integer class, because a primitive int cannot be a type
     * argument of List.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "contentZoomOptions")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isOffline")

    /**
     * This is the only adapter whose result may be null, so a JSON null for navigationRequest
     * becomes Kotlin null instead of an error.
     */
    private val nullableReadingPlanManagerNavigationRequestDtoAdapter: JsonAdapter<ReadingPlanManagerNavigationRequestDto?> =
        moshi.adapter(ReadingPlanManagerNavigationRequestDto::class.java, emptySet(), "navigationRequest")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ReadingPlanManagerStateDto").append(')')
    }

    /**
     * Every property starts as null, which stands for "not seen yet". If a name repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ReadingPlanManagerStateDto {
        var panelActions: List<Any>? = null
        var supportedActions: List<SupportedReadingPlanActionDto>? = null
        var apiActions: List<String>? = null
        var contentZoom: Int? = null
        var contentZoomOptions: List<Int>? = null
        var isOffline: Boolean? = null
        var documentChangedCount: Int? = null
        var navigationRequest: ReadingPlanManagerNavigationRequestDto? = null

        // The mask starts with all bits set. Bit 7 (0x80) marks navigationRequest as absent, and
        // reading that name clears it. The result is -1 with bit 7 cleared, which is -0x81 or
        // 0xFFFFFF7F.
        var mask: Int = -0x1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required property throws at once, naming the
                    // property and the reader's path.
                    panelActions =
                        listOfAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("panelActions", "panelActions", reader)
                }
                1 -> {
                    supportedActions =
                        listOfSupportedReadingPlanActionDtoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("supportedActions", "supportedActions", reader)
                }
                2 -> {
                    apiActions = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apiActions", "apiActions", reader)
                }
                3 -> {
                    contentZoom = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentZoom", "contentZoom", reader)
                }
                4 -> {
                    contentZoomOptions =
                        listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentZoomOptions", "contentZoomOptions", reader)
                }
                5 -> {
                    isOffline = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOffline", "isOffline", reader)
                }
                6 -> {
                    documentChangedCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documentChangedCount", "documentChangedCount", reader)
                }
                7 -> {
                    // There is no null check here, so an explicit null still counts as present and
                    // clears the mask bit.
                    navigationRequest = nullableReadingPlanManagerNavigationRequestDtoAdapter.fromJson(reader)
                    // navigationRequest is the only property with a default value
                    mask = mask and -0x81
                }
            }
        }
        reader.endObject()
        // When the mask equals -0x81, navigationRequest was read, so the primary constructor can
        // take every argument. A required property that was never seen throws missingProperty in
        // either branch.
        if (mask == -0x81) {
            return ReadingPlanManagerStateDto(
                panelActions = panelActions ?: throw Util.missingProperty("panelActions", "panelActions", reader),
                supportedActions = supportedActions ?: throw Util.missingProperty("supportedActions", "supportedActions", reader),
                apiActions = apiActions ?: throw Util.missingProperty("apiActions", "apiActions", reader),
                contentZoom = contentZoom ?: throw Util.missingProperty("contentZoom", "contentZoom", reader),
                contentZoomOptions = contentZoomOptions ?: throw Util.missingProperty("contentZoomOptions", "contentZoomOptions", reader),
                isOffline = isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
                documentChangedCount = documentChangedCount ?: throw Util.missingProperty("documentChangedCount", "documentChangedCount", reader),
                navigationRequest = navigationRequest,
            )
        } else {
            // Use the synthetic defaults constructor so absent properties get their default values
            val localConstructor: Constructor<ReadingPlanManagerStateDto> =
                this.constructorRef
                    ?: ReadingPlanManagerStateDto::class.java.getDeclaredConstructor(
                        List::class.java,
                        List::class.java,
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        List::class.java,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        ReadingPlanManagerNavigationRequestDto::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The mask tells the defaults constructor which parameters were absent. With bit 7
            // set, the null passed for navigationRequest is replaced by that property's default.
            // The trailing null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            return localConstructor.newInstance(
                panelActions ?: throw Util.missingProperty("panelActions", "panelActions", reader),
                supportedActions ?: throw Util.missingProperty("supportedActions", "supportedActions", reader),
                apiActions ?: throw Util.missingProperty("apiActions", "apiActions", reader),
                contentZoom ?: throw Util.missingProperty("contentZoom", "contentZoom", reader),
                contentZoomOptions ?: throw Util.missingProperty("contentZoomOptions", "contentZoomOptions", reader),
                isOffline ?: throw Util.missingProperty("isOffline", "isOffline", reader),
                documentChangedCount ?: throw Util.missingProperty("documentChangedCount", "documentChangedCount", reader),
                navigationRequest,
                mask,
                null,
            )
        }
    }

    /**
     * A null top-level value is rejected, and callers must wrap this adapter with nullSafe() to
     * write one.
     */
    override fun toJson(writer: JsonWriter, value_: ReadingPlanManagerStateDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("panelActions")
        listOfAnyAdapter.toJson(writer, value_.panelActions)
        writer.name("supportedActions")
        listOfSupportedReadingPlanActionDtoAdapter.toJson(writer, value_.supportedActions)
        writer.name("apiActions")
        listOfStringAdapter.toJson(writer, value_.apiActions)
        writer.name("contentZoom")
        intAdapter.toJson(writer, value_.contentZoom)
        writer.name("contentZoomOptions")
        listOfIntAdapter.toJson(writer, value_.contentZoomOptions)
        writer.name("isOffline")
        booleanAdapter.toJson(writer, value_.isOffline)
        writer.name("documentChangedCount")
        intAdapter.toJson(writer, value_.documentChangedCount)
        // navigationRequest is always named, even when its value is null.
        writer.name("navigationRequest")
        nullableReadingPlanManagerNavigationRequestDtoAdapter.toJson(writer, value_.navigationRequest)
        writer.endObject()
    }
}
