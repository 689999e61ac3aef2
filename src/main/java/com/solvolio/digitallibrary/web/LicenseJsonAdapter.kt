/*
 * Converts License values to and from their integer codes in JSON.
 */
package com.solvolio.digitallibrary.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object LicenseJsonAdapter : JsonAdapter<License?>() {
    override fun fromJson(reader: JsonReader): License? {
        // An unknown code yields null rather than an error; a JSON null would make nextInt fail,
        // which is why the factory wraps this adapter in nullSafe().
        return License.fromInt(reader.nextInt())
    }

    override fun toJson(writer: JsonWriter, value: License?) {
        if (value == null) {
            writer.nullValue()
        } else {
            writer.value(value.value)
        }
    }
}
