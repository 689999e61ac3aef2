/*
 * Reads and writes GetIsbnResourcesResponseDto JSON with Moshi. Each of the three properties goes
 * to an adapter taken from the Moshi instance at construction. fromJson stores each known value
 * and clears one mask bit per key seen. The mask then decides between calling the constructor
 * directly and calling its defaults constructor through a cached reflective lookup. toJson writes
 * the same three names in a fixed order.
 */
package com.solvolio.data.network.mobileservicesapi.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GetIsbnResourcesResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetIsbnResourcesResponseDto>() {
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("GetIsbnResourcesResponseDto").append(')') }


    /**
     * Index order fixes the branch numbers in fromJson: 0 resultKind, 1 metadata, 2 resources;
     * selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resultKind", "metadata", "resources")

    private val nullableIsbnResultKindAdapter: JsonAdapter<IsbnResultKind?> = moshi.adapter<IsbnResultKind?>(IsbnResultKind::class.java, emptySet(), "resultKind")

    private val nullableIsbnMetadataDtoAdapter: JsonAdapter<IsbnMetadataDto?> = moshi.adapter<IsbnMetadataDto?>(IsbnMetadataDto::class.java, emptySet(), "metadata")

    private val nullableListOfIsbnResourceDtoAdapter: JsonAdapter<List<IsbnResourceDto>?> = moshi.adapter<List<IsbnResourceDto>?>(Types.newParameterizedType(List::class.java, IsbnResourceDto::class.java), emptySet(), "resources")

    public override fun fromJson(reader: JsonReader): GetIsbnResourcesResponseDto {
      var resultKind: IsbnResultKind? = null
      var metadata: IsbnMetadataDto? = null
      var resources: List<IsbnResourceDto>? = null
        // Bits 0, 1 and 2 are cleared when resultKind, metadata and resources appear, so a bit
        // still set marks an absent key; an explicit JSON null still clears its bit and passes
        // null instead of the default.
        var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(this.options)) {
          0 -> {
              // resultKind
              resultKind = this.nullableIsbnResultKindAdapter.fromJson(reader)
              mask0 = mask0 and 1.inv()
          }
          1 -> {
              // metadata
              metadata = this.nullableIsbnMetadataDtoAdapter.fromJson(reader)
              mask0 = mask0 and 2.inv()
          }
          2 -> {
              // resources
              resources = this.nullableListOfIsbnResourceDtoAdapter.fromJson(reader)
              mask0 = mask0 and 4.inv()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
        // All three keys seen gives 0xfffffff8. Example: only metadata present leaves 0xfffffffd,
        // so the else branch runs and bits 0 and 2 make the defaults constructor supply resultKind
        // and resources.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return GetIsbnResourcesResponseDto(
                resultKind = resultKind,
                metadata = metadata,
                resources = resources
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: GetIsbnResourcesResponseDto::class.java.getDeclaredConstructor(IsbnResultKind::class.java, IsbnMetadataDto::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            } 
            return localConstructor.newInstance(resultKind, metadata,
                    resources, mask0, null)
        }
    }

    /**
     * Caches the reflective lookup across calls; volatile so a stored constructor is visible to
     * other threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<GetIsbnResourcesResponseDto>? = null


    public override fun toJson(writer: JsonWriter, value_: GetIsbnResourcesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
      // Every name is written even when its value is null; whether that null appears in the output
      // depends on the writer's serializeNulls setting.
      writer.beginObject()
      writer.name("resultKind")
      this.nullableIsbnResultKindAdapter.toJson(writer, value_.resultKind)
      writer.name("metadata")
      this.nullableIsbnMetadataDtoAdapter.toJson(writer, value_.metadata)
      writer.name("resources")
      this.nullableListOfIsbnResourceDtoAdapter.toJson(writer, value_.resources)
      writer.endObject()
    }
  }
