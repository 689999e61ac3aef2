/*
 * Reads and writes UserResourceCollectionDto as a JSON object with the keys userCollectionId and
 * displayTitle through Moshi. fromJson walks the object once, keeps the last value seen for each
 * key, and records in a bit mask whether displayTitle appeared. If it did, the primary constructor
 * is called directly. If not, a reflective default-arguments constructor, looked up once and
 * cached, fills in displayTitle.
 */
package com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserResourceCollectionDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserResourceCollectionDto>() {
    /**
     * Indices here drive the branches in fromJson (0 is userCollectionId, 1 is displayTitle), so
     * reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options =
    JsonReader.Options.of("userCollectionId", "displayTitle")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userCollectionId")

    /**
     * Same String type as stringAdapter, but typed nullable so a JSON null for displayTitle is
     * kept instead of rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "displayTitle")

    @Volatile
    private var constructorRef: Constructor<UserResourceCollectionDto>? = null

    override fun fromJson(reader: JsonReader):
            UserResourceCollectionDto {
        reader.beginObject()
        var userCollectionId: String? = null
        var displayTitle: String? = null
        // Bit 1 (value 2) stands for displayTitle; all bits set means every defaulted parameter is
        // still missing.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userCollectionId = this.stringAdapter.fromJson(reader)
                    // An explicit JSON null for the required id fails here; a missing key is
                    // caught after the loop instead.
                    if (userCollectionId == null) {
                        throw Util.unexpectedNull(
                            "userCollectionId",
                            "userCollectionId", reader
                        )
                    }
                }
                1 -> {
                    displayTitle = this.nullableStringAdapter.fromJson(reader)
                    // Clears the default-value bit for displayTitle, giving -3
                    mask = mask and 2.inv()
                }
                else -> {}
            }
        }
        reader.endObject()
        // With displayTitle present, -1 and not 2 gives -3, so the direct constructor is used;
        // without it the mask stays -1.
        if (mask == -3) {
            if (userCollectionId == null) {
                throw Util.missingProperty("userCollectionId", "userCollectionId", reader)
            }

            return UserResourceCollectionDto(userCollectionId, displayTitle)
        }

        var localConstructor = constructorRef
        if (localConstructor == null) {
            val parameterTypes =
                arrayOf<Class<*>>(
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER!!)
            localConstructor =
                UserResourceCollectionDto::class.java.getDeclaredConstructor(*parameterTypes)
            constructorRef = localConstructor
        }

        if (userCollectionId == null) {
            throw Util.missingProperty("userCollectionId", "userCollectionId", reader)
        }

        // Mask -1 makes the constructor use displayTitle's declared default, so the null passed
        // for it here is not kept.
        return localConstructor.newInstance(userCollectionId, displayTitle, mask, null);
    }

    override fun toJson(writer: JsonWriter, value_: UserResourceCollectionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userCollectionId")
        this.stringAdapter.toJson(writer, value_.userCollectionId)
        writer.name("displayTitle")
        this.nullableStringAdapter.toJson(writer, value_.displayTitle)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 47 is exactly the length of GeneratedJsonAdapter(UserResourceCollectionDto): 21
        // + 25 + 1 characters.
        return StringBuilder(47)
            .append("GeneratedJsonAdapter(")
            .append("UserResourceCollectionDto")
            .append(')')
            .toString()
    }

}
