/*
 * Parses and writes ComponentInteropRequestDto JSON, where interopVersion is required and the
 * three payload fields have null defaults. fromJson records in a bit mask which of the defaulted
 * keys it saw. If every defaulted field appeared, it calls the constructor directly. Otherwise it
 * reflectively calls Kotlin's synthetic defaults constructor and passes the mask, so the absent
 * parameters take their defaults. That constructor is looked up once and cached in a volatile
 * field that all calls share. toJson always writes all four names in a fixed order.
 */
package com.solvolio.data.webcomponent.biblestudyhelpcenter.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ComponentInteropRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ComponentInteropRequestDto>() {
    /**
     * The option indices 0 to 3 are the numbers matched by the when branches in fromJson, so
     * reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "interopVersion", "helpSearch", "openUnlicensedVideo", "showTouchGesturesHelp")

    private val interopVersionAdapter: JsonAdapter<InteropVersion> =
            moshi.adapter<InteropVersion>(InteropVersion::class.java, emptySet(),
            "interopVersion")

    private val nullableHelpSearchComponentInteropRequestDtoAdapter:
            JsonAdapter<HelpSearchComponentInteropRequestDto?> =
            moshi.adapter<HelpSearchComponentInteropRequestDto?>(
            HelpSearchComponentInteropRequestDto::class.java, emptySet(), "helpSearch")

    private val nullableOpenUnlicensedVideoComponentInteropRequestDtoAdapter:
            JsonAdapter<OpenUnlicensedVideoComponentInteropRequestDto?> =
            moshi.adapter<OpenUnlicensedVideoComponentInteropRequestDto?>(
            OpenUnlicensedVideoComponentInteropRequestDto::class.java, emptySet(),
            "openUnlicensedVideo")

    private val nullableShowTouchGesturesHelpComponentInteropRequestDtoAdapter:
            JsonAdapter<ShowTouchGesturesHelpComponentInteropRequestDto?> =
            moshi.adapter<ShowTouchGesturesHelpComponentInteropRequestDto?>(
            ShowTouchGesturesHelpComponentInteropRequestDto::class.java, emptySet(),
            "showTouchGesturesHelp")

    /**
     * Filled on the first use of the reflective path. The field is volatile so that a lookup done
     * by one thread is visible to the others. Concurrent first calls may each do the lookup, which
     * only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<ComponentInteropRequestDto>? = null

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("ComponentInteropRequestDto").append(')')
    }

    public override fun fromJson(reader: JsonReader): ComponentInteropRequestDto {
        var interopVersion: InteropVersion? = null
        var helpSearch: HelpSearchComponentInteropRequestDto? = null
        var openUnlicensedVideo: OpenUnlicensedVideoComponentInteropRequestDto? = null
        var showTouchGesturesHelp: ShowTouchGesturesHelpComponentInteropRequestDto? = null

        // A set bit i means constructor parameter i was not supplied. Starting from -1 marks every
        // parameter as absent. Bit 0 (interopVersion) is never cleared because that parameter has
        // no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the payload fields, an explicit null for interopVersion is rejected here
                // immediately.
                0 ->
                    interopVersion = interopVersionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("interopVersion", "interopVersion",
                                    reader)
                1 -> {
                    helpSearch = nullableHelpSearchComponentInteropRequestDtoAdapter.fromJson(reader)
                    // Clears bit 1 even when the JSON value is null, so an explicit null and a
                    // real object both count as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    openUnlicensedVideo =
                            nullableOpenUnlicensedVideoComponentInteropRequestDtoAdapter.fromJson(reader)
                    // Clears bit 2, following the same rule as helpSearch.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    showTouchGesturesHelp =
                            nullableShowTouchGesturesHelpComponentInteropRequestDtoAdapter.fromJson(reader)
                    // Clears bit 3, following the same rule as helpSearch.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared. For example, JSON that holds only
        // interopVersion and helpSearch leaves 0xfffffffd, with bits 2 and 3 still set, and takes
        // the reflective branch.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ComponentInteropRequestDto(
                    interopVersion = interopVersion ?: throw Util.missingProperty("interopVersion",
                            "interopVersion", reader),
                    helpSearch = helpSearch,
                    openUnlicensedVideo = openUnlicensedVideo,
                    showTouchGesturesHelp = showTouchGesturesHelp)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ComponentInteropRequestDto> =
                    this.constructorRef ?:
                            ComponentInteropRequestDto::class.java.getDeclaredConstructor(
                            InteropVersion::class.java,
                            HelpSearchComponentInteropRequestDto::class.java,
                            OpenUnlicensedVideoComponentInteropRequestDto::class.java,
                            ShowTouchGesturesHelpComponentInteropRequestDto::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The synthetic constructor takes the four values, then the mask, then a marker passed
            // as null. Each parameter whose mask bit is set gets its declared default (null here)
            // instead of the value passed in. A missing interopVersion still fails with
            // missingProperty before the call.
            return localConstructor.newInstance(
                    interopVersion ?: throw Util.missingProperty("interopVersion",
                            "interopVersion", reader),
                    helpSearch,
                    openUnlicensedVideo,
                    showTouchGesturesHelp,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ComponentInteropRequestDto?): Unit {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("interopVersion")
        interopVersionAdapter.toJson(writer, value_.interopVersion)
        // The name is written even when the payload is null, so whether an explicit null appears
        // in the output depends on the writer's serializeNulls setting.
        writer.name("helpSearch")
        nullableHelpSearchComponentInteropRequestDtoAdapter.toJson(writer, value_.helpSearch)
        writer.name("openUnlicensedVideo")
        nullableOpenUnlicensedVideoComponentInteropRequestDtoAdapter.toJson(writer,
                value_.openUnlicensedVideo)
        writer.name("showTouchGesturesHelp")
        nullableShowTouchGesturesHelpComponentInteropRequestDtoAdapter.toJson(writer,
                value_.showTouchGesturesHelp)
        writer.endObject()
    }
}
