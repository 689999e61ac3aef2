/*
 * Converts DeletePrayerRequestDto to and from a JSON object with the keys prayerListId and prayer.
 * Each value is handed to an adapter that Moshi supplies when this adapter is constructed. While
 * reading, the code records in a bit mask which keys appeared. When both keys appeared it calls
 * the constructor directly. Otherwise it looks up the default-arguments constructor once by
 * reflection, caches it, and passes the mask so that absent fields take their defaults.
 */
package com.solvolio.data.xamarin.prayersapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeletePrayerRequestDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeletePrayerRequestDto>() {
    /**
     * Option indexes follow the order given in init: 0 is prayerListId and 1 is prayer, and
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val nullablePrayerDtoAdapter: JsonAdapter<PrayerDto?>

    @Volatile
    private var constructorRef: Constructor<DeletePrayerRequestDto>? = null

    init {
        val names = JsonReader.Options.of(
            "prayerListId", "prayer"
        )
        this.options = names
        val emptySet = emptySet<Annotation?>()
        val adapter: JsonAdapter<String?> = moshi.adapter(
            String::class.java, emptySet, "prayerListId"
        )
        this.nullableStringAdapter = adapter
        val adapter2: JsonAdapter<PrayerDto?> = moshi.adapter(
            PrayerDto::class.java, emptySet, "prayer"
        )
        this.nullablePrayerDtoAdapter = adapter2
    }

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("DeletePrayerRequestDto")
            .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): DeletePrayerRequestDto {
        reader.beginObject()
        // Starts with every bit set; bit 0 stands for prayerListId and bit 1 for prayer, and each
        // bit is cleared once its key is read.
        var mask0 = -1
        var prayerListId: String? = null
        var prayer: PrayerDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys and their values are consumed so the loop can move on to the
                    // next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null is accepted here and still clears the bit, so an explicit null
                    // is kept instead of the default; a repeated key simply overwrites the earlier
                    // value.
                    prayerListId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }

                1 -> {
                    prayer = this.nullablePrayerDtoAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // Both keys seen gives -1 and -2 and -3, which is -4. With only prayerListId present the
        // mask stays at -2, bit 1 is still set, and the else branch runs.
        if (mask0 == -4) {
            return DeletePrayerRequestDto(prayerListId, prayer)
        } else {
            // Fields missing from the JSON keep their set bits and get their defaults
            // through the synthetic default-arguments constructor.
            val localConstructor = this.constructorRef
            var constructor = localConstructor
            if (localConstructor == null) {
                constructor = DeletePrayerRequestDto::class.java.getDeclaredConstructor(
                    String::class.java, PrayerDto::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // The trailing null fills the marker parameter, and the mask tells the constructor
            // which arguments to replace with their defaults.
            return constructor!!.newInstance(prayerListId, prayer, mask0, null) as DeletePrayerRequestDto
        }
    }

    override fun toJson(writer: JsonWriter, value: DeletePrayerRequestDto?) {
        if (value == null) {
            // A null instance is rejected instead of written, so callers that need to write null
            // must wrap this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Both names are written on every call, in the same order, whatever their values.
            writer.name("prayerListId")
            this.nullableStringAdapter.toJson(writer, value.prayerListId)
            writer.name("prayer")
            this.nullablePrayerDtoAdapter.toJson(writer, value.prayer)
            writer.endObject()
        }
    }
}
