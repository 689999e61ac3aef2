/*
 * Converts GetMilestonesInRangeResponseDto to and from JSON through Moshi, using one nullable list
 * adapter for milestoneRanges taken at construction. fromJson tracks whether that single key
 * appeared. If it did not, the object is built through a reflective defaults constructor that is
 * looked up once and cached.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetMilestonesInRangeResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetMilestonesInRangeResponseDto>() {
  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("GetMilestonesInRangeResponseDto").append(')') }


    private val options: JsonReader.Options = JsonReader.Options.of("milestoneRanges")

    private val nullableListOfMilestonesInRangeDtoAdapter: JsonAdapter<List<MilestonesInRangeDto>?> =
        moshi.adapter<List<MilestonesInRangeDto>?>(Types.newParameterizedType(List::class.java,
            MilestonesInRangeDto::class.java), emptySet(), "milestoneRanges")

    public override fun fromJson(reader: JsonReader): GetMilestonesInRangeResponseDto {
      var milestoneRanges: List<MilestonesInRangeDto>? = null
        var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
              // milestoneRanges
              milestoneRanges = this.nullableListOfMilestonesInRangeDtoAdapter.fromJson(reader)
              // Sets the mask outright rather than clearing one bit; with a single property this
              // equals -1 with bit 0 cleared, so the result is the same.
              mask0 = 0xfffffffe.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
        // An absent key leaves the mask at -1, so the else branch runs and bit 0 makes the
        // defaults constructor use null. A present key, even with a JSON null, takes the direct
        // path.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GetMilestonesInRangeResponseDto(
                milestoneRanges = milestoneRanges
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                    GetMilestonesInRangeResponseDto::class.java.getDeclaredConstructor(List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                milestoneRanges,
                mask0,
                null)
        }
    }

    /**
     * Caches the reflective lookup across calls; volatile makes a stored constructor visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<GetMilestonesInRangeResponseDto>? = null


    public override fun toJson(writer: JsonWriter, value_: GetMilestonesInRangeResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
      // The name is always written; a null list appears in the output only if the writer
      // serializes nulls.
      writer.beginObject()
      writer.name("milestoneRanges")
      this.nullableListOfMilestonesInRangeDtoAdapter.toJson(writer, value_.milestoneRanges)
      writer.endObject()
    }
  }
