/*
 * Converts Workspace objects to and from JSON objects, handing each field to an adapter that Moshi
 * supplies at construction. fromJson reads keys in any order into local nullable variables. It
 * rejects explicit nulls and missing required fields, then builds the Workspace. When
 * workspaceKind was read it calls the primary constructor; otherwise it uses the Kotlin
 * default-argument constructor, found by reflection and cached in constructorRef. toJson writes
 * all seven fields in a fixed order and refuses a null Workspace.
 */
package com.solvolio.workspace.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkspaceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Workspace>() {
    /**
     * Option indexes must match the when branches in fromJson, from 0 for "id" to 6 for
     * "workspaceKind", so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "selectedIndex", "worksheets", "lastAccessed", "version", "workspaceKind")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Serves both selectedIndex and version.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "selectedIndex")
    private val mutableListOfWorksheetAdapter: JsonAdapter<MutableList<Worksheet>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, Worksheet::class.java),
        emptySet(),
        "worksheets",
    )
    /**
     * Only lastAccessed accepts a JSON null; every other field throws unexpectedNull on one.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastAccessed")
    private val workspaceKindAdapter: JsonAdapter<WorkspaceKind> = moshi.adapter(WorkspaceKind::class.java, emptySet(), "workspaceKind")

    /**
     * Caches the reflected constructor after its first lookup so later reads skip
     * getDeclaredConstructor; volatile makes the stored reference visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Workspace>? = null

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Workspace").append(')')
    }

    override fun fromJson(reader: JsonReader): Workspace {
        var id: String? = null
        var title: String? = null
        var selectedIndex: Int? = null
        var worksheets: MutableList<Worksheet>? = null
        var lastAccessed: String? = null
        var version: Int? = null
        var workspaceKind: WorkspaceKind? = null
        // Bit mask of constructor parameters that still need their default: all bits start set,
        // and only bit 6 (0x40, workspaceKind) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields never fail a
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> selectedIndex = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedIndex", "selectedIndex", reader)
                3 -> worksheets = mutableListOfWorksheetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("worksheets", "worksheets", reader)
                4 -> lastAccessed = nullableStringAdapter.fromJson(reader)
                5 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                6 -> {
                    workspaceKind = workspaceKindAdapter.fromJson(reader) ?: throw Util.unexpectedNull("workspaceKind", "workspaceKind", reader)
                    mask0 = mask0 and 0x40.inv()
                }
            }
        }
        reader.endObject()
        // -65 is -1 with bit 0x40 cleared (0xFFFFFFBF), meaning workspaceKind was read. The
        // primary constructor then gets every argument, and the !! cannot fail because the bit is
        // cleared only after the assignment.
        if (mask0 == -65) {
            return Workspace(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                selectedIndex = selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex", reader),
                worksheets = worksheets ?: throw Util.missingProperty("worksheets", "worksheets", reader),
                lastAccessed = lastAccessed,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                workspaceKind = workspaceKind!!,
            )
        }
        // Reached only when workspaceKind was absent. The parameter types list Workspace's seven
        // properties, with worksheets as List, then the Int mask and marker that Kotlin's
        // default-argument constructor takes.
        val localConstructor = this.constructorRef
            ?: Workspace::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                WorkspaceKind::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // mask0 still has bit 6 set here, so the constructor ignores the null workspaceKind and
        // applies the default declared for it; missing required fields still throw
        // missingProperty.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            selectedIndex ?: throw Util.missingProperty("selectedIndex", "selectedIndex", reader),
            worksheets ?: throw Util.missingProperty("worksheets", "worksheets", reader),
            lastAccessed,
            version ?: throw Util.missingProperty("version", "version", reader),
            workspaceKind,
            mask0,
            /* DefaultConstructorMarker */ null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Workspace?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the same order as the options list, and lastAccessed is passed even when
        // null, leaving it to the writer's null handling whether it appears.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("selectedIndex")
        intAdapter.toJson(writer, value_.selectedIndex)
        writer.name("worksheets")
        mutableListOfWorksheetAdapter.toJson(writer, value_.worksheets)
        writer.name("lastAccessed")
        nullableStringAdapter.toJson(writer, value_.lastAccessed)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("workspaceKind")
        workspaceKindAdapter.toJson(writer, value_.workspaceKind)
        writer.endObject()
    }
}
