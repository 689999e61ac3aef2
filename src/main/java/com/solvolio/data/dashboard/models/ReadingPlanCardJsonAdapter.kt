/*
 * Converts ReadingPlanCard to and from JSON objects with Moshi, passing each property to an
 * adapter taken from the Moshi instance at construction. fromJson reads the fields in any order
 * into locals and skips unknown names. It rejects a null or absent kind, id, title or statuses,
 * and it records in a bit mask which optional properties appeared. When all six optional
 * properties appeared it calls the plain constructor; otherwise it calls Kotlin's default-argument
 * constructor through reflection and caches that constructor in constructorImpl. toJson writes all
 * ten properties in a fixed order.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.ProgressRingStatusDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
class ReadingPlanCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReadingPlanCard>() {
    /**
     * Set the first time fromJson needs defaults. Volatile makes the stored value visible to other
     * threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorImpl: Constructor<ReadingPlanCard>? = null

    /**
     * Order matters here: selectName returns the index into this list, and the when branches in
     * fromJson match that index, so "statuses" gives 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "rank", "id", "title", "sessionsBehind", "todaysSessionIsRead", "nextSession", "statuses", "imageUrl", "isReadAtOwnPace")

    private val cardKindAdapter: JsonAdapter<CardKind> = moshi.adapter<CardKind>(CardKind::class.java, emptySet(), "kind")

    /**
     * rank and sessionsBehind share this adapter; in the same way stringAdapter serves id and
     * title, and nullableBooleanAdapter serves todaysSessionIsRead and isReadAtOwnPace.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "rank")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "todaysSessionIsRead")

    private val nullableReadingPlanCardSessionAdapter: JsonAdapter<ReadingPlanCardSession?> = moshi.adapter<ReadingPlanCardSession?>(ReadingPlanCardSession::class.java, emptySet(), "nextSession")

    private val listOfProgressRingStatusDtoAdapter: JsonAdapter<List<ProgressRingStatusDto>> = moshi.adapter<List<ProgressRingStatusDto>>(Types.newParameterizedType(List::class.java, ProgressRingStatusDto::class.java), emptySet(), "statuses")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "imageUrl")

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(ReadingPlanCard)": 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ReadingPlanCard").append(')')
        }

    override fun fromJson(reader: JsonReader): ReadingPlanCard {
        var kind: CardKind? = null
        var rank: Int? = null
        var id: String? = null
        var title: String? = null
        var sessionsBehind: Int? = null
        var todaysSessionIsRead: Boolean? = null
        var nextSession: ReadingPlanCardSession? = null
        var statuses: List<ProgressRingStatusDto>? = null
        var imageUrl: String? = null
        var isReadAtOwnPace: Boolean? = null
        // Each optional property owns the bit of its constructor position: rank 0x2,
        // sessionsBehind 0x10, todaysSessionIsRead 0x20, nextSession 0x40, imageUrl 0x100 and
        // isReadAtOwnPace 0x200. Reading the name clears the bit even when the value is JSON null,
        // so a bit still set means "use the default".
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is dropped together with its whole value, so extra fields in
                    // the JSON don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kind = cardKindAdapter.fromJson(reader)
                    // This catches a JSON null for a required property; an absent property is
                    // reported after the loop instead.
                    if (kind == null) {
                        throw Util.unexpectedNull("kind", "kind", reader)
                    }
                }
                1 -> {
                    rank = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                3 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                4 -> {
                    sessionsBehind = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000010.inv())
                }
                5 -> {
                    todaysSessionIsRead = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000020.inv())
                }
                6 -> {
                    nextSession = nullableReadingPlanCardSessionAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000040.inv())
                }
                7 -> {
                    statuses = listOfProgressRingStatusDtoAdapter.fromJson(reader)
                    if (statuses == null) {
                        throw Util.unexpectedNull("statuses", "statuses", reader)
                    }
                }
                8 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000100.inv())
                }
                9 -> {
                    isReadAtOwnPace = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000200.inv())
                }
            }
        }
        reader.endObject()
        // 0xFFFFFC8D is ~0x372, where 0x372 is the sum of the six optional bits, so it matches
        // only when every optional name was read. For example, JSON without "imageUrl" leaves
        // 0x100 set, so mask0 is 0xFFFFFD8D and the reflective branch runs.
        if (mask0 == (0xFFFFFC8D).toInt()) {
            // The checks run in this order, so only the first missing required property is
            // reported; the other branch repeats the same chain.
            if (kind == null) {
                throw Util.missingProperty("kind", "kind", reader)
            } else if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            } else if (statuses == null) {
                throw Util.missingProperty("statuses", "statuses", reader)
            }
            return ReadingPlanCard(
                kind = kind,
                rank = rank,
                id = id,
                title = title,
                sessionsBehind = sessionsBehind,
                todaysSessionIsRead = todaysSessionIsRead,
                nextSession = nextSession,
                statuses = statuses,
                imageUrl = imageUrl,
                isReadAtOwnPace = isReadAtOwnPace,
            )
        } else {
            // The parameter types must match the declaration: boxed types for the nullable
            // primitives, then the Int mask and the marker type that Kotlin's default-argument
            // constructor appends.
            val localConstructor: Constructor<ReadingPlanCard> = constructorImpl ?: ReadingPlanCard::class.java.getDeclaredConstructor(CardKind::class.java, Integer::class.java, String::class.java, String::class.java, Integer::class.java, java.lang.Boolean::class.java, ReadingPlanCardSession::class.java, List::class.java, String::class.java, java.lang.Boolean::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorImpl = it
            }
            if (kind == null) {
                throw Util.missingProperty("kind", "kind", reader)
            } else if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else if (title == null) {
                throw Util.missingProperty("title", "title", reader)
            } else if (statuses == null) {
                throw Util.missingProperty("statuses", "statuses", reader)
            }
            // mask0 tells that constructor which parameters take their defaults, and the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                kind,
                rank,
                id,
                title,
                sessionsBehind,
                todaysSessionIsRead,
                nextSession,
                statuses,
                imageUrl,
                isReadAtOwnPace,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingPlanCard?) {
        // A null value is rejected here; wrapping the adapter in nullSafe() handles null before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including nulls; whether a null field shows up in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kind")
        cardKindAdapter.toJson(writer, value.kind)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value.rank)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("sessionsBehind")
        nullableIntAdapter.toJson(writer, value.sessionsBehind)
        writer.name("todaysSessionIsRead")
        nullableBooleanAdapter.toJson(writer, value.todaysSessionIsRead)
        writer.name("nextSession")
        nullableReadingPlanCardSessionAdapter.toJson(writer, value.nextSession)
        writer.name("statuses")
        listOfProgressRingStatusDtoAdapter.toJson(writer, value.statuses)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("isReadAtOwnPace")
        nullableBooleanAdapter.toJson(writer, value.isReadAtOwnPace)
        writer.endObject()
    }
}
