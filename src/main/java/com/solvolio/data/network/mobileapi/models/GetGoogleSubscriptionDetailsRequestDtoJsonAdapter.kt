/*
 * Converts GetGoogleSubscriptionDetailsRequestDto to and from a JSON object with two required
 * string fields, packageName and purchaseToken. fromJson matches each key against a fixed options
 * table, stores values in local variables, skips unknown keys, and builds the object only after
 * the closing brace has been read. toJson writes both fields in a fixed order through the same
 * shared string adapter.
 */
package com.solvolio.data.network.mobileapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetGoogleSubscriptionDetailsRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetGoogleSubscriptionDetailsRequestDto>() {
    /**
     * The order here sets the indexes that selectName returns: packageName is 0 and purchaseToken
     * is 1, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "packageName",
        "purchaseToken"
    )

    /**
     * This one adapter reads and writes both string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "packageName"
    )

    public override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("GetGoogleSubscriptionDetailsRequestDto")
                .append(')') }

    public override fun fromJson(reader: JsonReader): GetGoogleSubscriptionDetailsRequestDto {
        var packageName: String? = null
        var purchaseToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for the key throws unexpectedNull, so it is not treated as
                // an unset field.
                0 -> packageName = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("packageName", "packageName",
                        reader)
                1 -> purchaseToken = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("purchaseToken", "purchaseToken",
                        reader)
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so in
                    // {"packageName":"a","x":[1],"purchaseToken":"b"} the x entry is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check for missing keys runs only after the whole object is read. If a key appears
        // twice, the last value wins.
        return GetGoogleSubscriptionDetailsRequestDto(
            packageName = packageName ?:
                    throw Util.missingProperty("packageName", "packageName", reader),
            purchaseToken = purchaseToken ?:
                    throw Util.missingProperty("purchaseToken", "purchaseToken", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: GetGoogleSubscriptionDetailsRequestDto?) {
        // This adapter rejects a null value outright, so nullable use needs the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageName")
        this.stringAdapter.toJson(writer, value_.packageName)
        writer.name("purchaseToken")
        this.stringAdapter.toJson(writer, value_.purchaseToken)
        writer.endObject()
    }
}
