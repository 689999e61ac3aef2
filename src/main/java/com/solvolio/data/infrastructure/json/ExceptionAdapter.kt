/*
 * Reading accepts JSON null or an object, ignores every key other than "message", and builds a
 * plain Exception. The original subclass, cause and stack trace are therefore lost. Writing omits
 * the key when the message is null, which reads back as a null message.
 */
package com.solvolio.data.infrastructure.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

// Stores an Exception as an object holding only its message
class ExceptionAdapter : JsonAdapter<Exception>() {
    /**
     * Pre-encoded names let selectName match keys without allocating a string for each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    @FromJson
    override fun fromJson(reader: JsonReader): Exception? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = reader.nextString()
                else -> {
                    // On a miss, selectName returns -1 without consuming the name, so it must be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The stack trace belongs to this point of creation, not to the serialized exception.
        return Exception(message)
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Exception?) {
        if (value == null) {
            writer.nullValue()
            return
        }

        writer.beginObject()
        if (value.message != null) {
            writer.name("message")
            writer.value(value.message)
        }
        writer.endObject()
    }
}
