package com.solvolio.data.infrastructure.json

import android.util.Log
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.KeepForProguard
import com.solvolio.data.infrastructure.HashCodeUtility
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import dagger.hilt.android.EntryPointAccessors
import okio.Buffer
import java.io.File
import java.io.IOException
import java.io.Reader

@KeepForProguard
@Suppress("unused")
object JsonUtility {

  /**
   * Lazy, so the Hilt graph is only reached on first use, once the application context exists.
   */
  private val _moshi: Moshi by lazy {
    val appContext = ApplicationUtility.getApplicationContext()
    EntryPointAccessors.fromApplication(appContext, SerializationServices::class.java).moshi()
  }

  @JvmStatic
  val moshi: Moshi
    get() = _moshi

  private val TAG = JsonUtility::class.java.name

  @JvmStatic
  fun <T> fromJson(file: File?, type: Class<T>?): T? {
    if (file == null || type == null) return null

    return try {
      // The whole file is read into memory. Only IOException is caught, so a JsonDataException for
      // mismatched data still propagates.
      _moshi.adapter(type).fromJson(file.readText())
    } catch (e: IOException) {
      Log.w(TAG, e)
      null
    }
  }

  @JvmStatic
  @Deprecated("Use moshi adapters directly")
  fun <T> fromJson(str: String?, type: Class<T>?): T? {
    if (str == null || type == null) return null

    return try {
      _moshi.adapter(type).fromJson(str)
    } catch (e: IOException) {
      Log.w(TAG, e)
      null
    }
  }

  /**
   * Reads the whole of [reader] and deserializes it into an instance of [type]. Does NOT close
   * [reader].
   */
  @JvmStatic
  fun <T> fromJson(reader: Reader?, type: Class<T>?): T? {
    if (reader == null || type == null) return null

    return try {
      _moshi.adapter(type).fromJson(reader.readText())
    } catch (e: IOException) {
      Log.w(TAG, e)
      null
    }
  }

  @JvmStatic
  @Deprecated("Use moshi adapters directly")
  fun toJson(data: Any?): String? {
    return try {
      val buffer = Buffer()
      val writer = JsonWriter.of(buffer)
      // Null values are omitted from the output.
      writer.serializeNulls = false
      // A null input produces the literal text "null".
      if (data == null) {
        writer.nullValue()
      } else {
        // Collections and maps are serialized with the adapter for their interface type rather
        // than their concrete class.
        val type = when (data) {
          is Map<*, *> -> Map::class.java
          is List<*> -> List::class.java
          is Set<*> -> Set::class.java
          is Collection<*> -> Collection::class.java
          else -> data.javaClass
        }
        // Moshi refuses to reflect on platform classes such as ArrayList or LinkedHashMap, hence
        // the interface type above. Elements are then written according to their runtime type.
        @Suppress("UNCHECKED_CAST")
        val adapter = _moshi.adapter(type) as JsonAdapter<Any>
        adapter.toJson(writer, data)
      }

      buffer.readUtf8()
    } catch (e: Exception) {
      // Any failure, including a type with no adapter, yields null instead of throwing.
      Log.w(TAG, "toJson failed", e)
      null
    }
  }

  /** Generates a hash code from the contents of the given object that is PERSISTENT ACROSS
   * EXECUTIONS of the program. Note that the possibility of this being persistent across different
   * builds/platforms has not been thoroughly analyzed.
   * For producing hashes of JSON objects this is fine, but for other contexts a more rigorous
   * hashcode function may be preferable.
   *
   * PRECONDITION: All objects are well-typed JSON values
   * PRECONDITION: All numbers/booleans are primitive (not formatted strings)
   * */
  @JvmStatic
  fun getPersistentHashCode(token: Any?): Int = when {
    // Each kind gets its own tag: 1 map, 2 list, 8 string, 9 boolean, 10 null. This keeps the
    // string "true" and the boolean true apart. List order affects the hash.
    token is List<*> -> HashCodeUtility.combineHashCodes(
      2,
      *IntArray(token.size) { getPersistentHashCode(token[it]) }
    )
    token is Map<*, *> -> HashCodeUtility.combineHashCodes(
      1,
      token.entries.fold(0) { acc, (key, value) ->
        val valueHash = HashCodeUtility.combineHashCodes(
          HashCodeUtility.getPersistentHashCode(key as String),
          getPersistentHashCode(value)
        )
        // XOR makes the map hash independent of entry order.
        acc xor valueHash
      }
    )
    token == null -> 10
    token is String -> HashCodeUtility.combineHashCodes(
      8,
      HashCodeUtility.getPersistentHashCode(token)
    )
    token is Boolean -> HashCodeUtility.combineHashCodes(
      9,
      HashCodeUtility.getPersistentHashCode(token)
    )
    // Numbers hash their text, so Int 1 ("1") and Double 1.0 ("1.0") differ.
    token is Number -> HashCodeUtility.getPersistentHashCode(token.toString())
    else -> {
      Log.w(TAG, "Requested getPersistentHashCode for non-token object: $token")
      HashCodeUtility.getPersistentHashCode(token.toString())
    }
  }
}
