package com.solvolio.utility;

import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.solvolio.core.utility.KeepForProguard;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import java.util.Map;

/**
 * Provides utility methods for interaction with JSON formatted raw data.
 */
@KeepForProguard
public final class JsonUtility
{
    // Fields
    private static final ObjectMapper s_mapper = createObjectMapper();
    /**
     * TAG is initialized after s_mapper, so createObjectMapper must not use TAG; during that call
     * it would still be null.
     */
    private static final String TAG = JsonUtility.class.getName();

    /**
     * Attempts to read a JSON formatted text file as an object of the specified type.
     *
     * @param file the file containing the JSON text to read.
     * @param type the type reference of the object to form.
     * @param <T> the type of object to form.
     * @return An object of the specified type. Null if an exception occurred during conversion.
     */
    public static <T> T fromJson(File file, TypeReference<T> type)
    {
        try
        {
            // Unlike the String overloads, there is no null guard here, and any IOException is
            // logged and turned into a null result.
            return s_mapper.readerFor(type).readValue(file);
        }
        catch (IOException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }

    /**
     * Attempts to read a JSON formatted string as an object of the specified type.
     *
     * @param json the JSON text to read.
     * @param type the type reference of the object to form.
     * @param <T> the type of object to form.
     * @return An object of the specified type. Null if an exception occurred during conversion.
     */
    public static <T> T fromJson(String json, TypeReference<T> type)
    {
        // A null string returns null right away without logging, so callers cannot tell null input
        // from a parse failure.
        if (json == null)
            return null;

        try
        {
            return s_mapper.readerFor(type).readValue(json);
        }
        catch (IOException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }

    /**
     * Attempts to read a JSON formatted text stream as an object of the specified type.
     *
     * @param jsonReader the reader for the JSON text to read.
     * @param type the type reference of the object to form.
     * @param <T> the type of object to form.
     * @return An object of the specified type. Null if an exception occurred during conversion.
     */
    public static <T> T fromJson(Reader jsonReader, TypeReference<T> type)
    {
        try
        {
            return s_mapper.readerFor(type).readValue(jsonReader);
        }
        catch (IOException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }

    /**
     * Attempts to read a JSON formatted string as an object of the specified type.
     *
     * @param json the JSON text to read.
     * @param type the type of object to form.
     * @param <T> the type of object to form.
     * @return An object of the specified type. Null if an exception occurred during conversion.
     */
    public static <T> T fromJson(String json, Class<T> type)
    {
        if (json == null)
            return null;

        try
        {
            return s_mapper.readerFor(type).readValue(json);
        }
        catch (IOException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }

    /**
     * Attempts to read a JSON formatted text stream as an object of the specified type.
     *
     * @param jsonReader the reader for the JSON text to read.
     * @param type the type of object to form.
     * @param <T> the type of object to form.
     * @return An object of the specified type. Null if an exception occurred during conversion.
     */
    public static <T> T fromJson(Reader jsonReader, Class<T> type)
    {
        try
        {
            return s_mapper.readerFor(type).readValue(jsonReader);
        }
        catch (IOException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }

    /**
     * Attempts to write an object as a JSON formatted string.
     *
     * @param obj the object to write.
     * @return A JSON string representation of the object. This will be null if an exception occurs in the process.
     */
    public static String toJson(Object obj)
    {
        // Uses the shared mapper; toPrettyJson builds its own so indentation never leaks into this
        // output.
        return toJson(obj, s_mapper);
    }

    /**
     * Attempts to format an object as a JSON string to be pretty printed.
     *
     * @param obj the object to write.
     * @return A pretty printed JSON string representation of the object. This will be null if an exception occurs in the process.
     */
    public static String toPrettyJson(Object obj)
    {
        // A new mapper per call keeps INDENT_OUTPUT off the shared s_mapper, at the cost of
        // building a mapper every time.
        ObjectMapper prettyMapper = createObjectMapper();
        prettyMapper.enable(SerializationFeature.INDENT_OUTPUT);

        return toJson(obj, prettyMapper);
    }

    /**
     * Converts and object to an instance of the specified type.
     *
     * @param obj the object to convert.
     * @param type the type to convert the object to.
     * @param <T> the type to convert the object to.
     * @return An instance of the specified type.
     */
    public static <T> T convertValue(Object obj, Class<T> type)
    {
        // Not wrapped in try/catch. Jackson reports conversion failures here as unchecked
        // IllegalArgumentException, so this throws rather than returning null.
        return s_mapper.convertValue(obj, type);
    }

    /**
     * Gets a hash code for the given object.
     * <p/>
     * This is a <i>persistent</i> hash code, computed from the content of the object rather than its identity.
     * @param object the object to generate a hash for. Can be null, a String, Boolean, Number, object that implements <c>Map</c> or object that implements <c>List</c>.
     * @return The hash code for the object
     */
    public static int getPersistentHashCode(Object object)
    {
        // Each token kind mixes in its own seed (list 2, map 1, string 8, boolean 9, null 10).
        // This keeps an empty list, an empty map and null from hashing alike.
        if (object instanceof List<?>)
        {
            List list = (List)object;

            // A codepath-specific hash code of 2
            int hashCode[] = new int[1 + list.size()];
            hashCode[0] = 2;

            // Elements are hashed in sequence, so lists with the same items in a different order
            // hash differently.
            for (int i = 0; i < list.size(); i++)
                hashCode[1 + i] = getPersistentHashCode(list.get(i));

            return HashCodeUtility.combineHashCodes(hashCode);
        }

        if (object instanceof Map<?, ?>)
        {
            Map<?, ?> map = (Map<?, ?>)object;

            int xorCombinedHash = 0;
            // XOR makes the result independent of entry iteration order. Keys are cast to String,
            // so a non-String key throws ClassCastException.
            for (Map.Entry<?, ?> entry : map.entrySet())
                xorCombinedHash ^= HashCodeUtility.combineHashCodes(HashCodeUtility.getPersistentHashCode((String)entry.getKey()), getPersistentHashCode(entry.getValue()));

            // A codepath-specific hash code of 1
            return HashCodeUtility.combineHashCodes(1, xorCombinedHash);
        }

        // This test comes after the instanceof checks, which are false for null, so the order is
        // harmless.
        if (object == null)
            return 10;        // null hashes to 10

        if (object instanceof String)
            return HashCodeUtility.combineHashCodes(8, HashCodeUtility.getPersistentHashCode((String)object)); // A codepath-specific hash code of 8

        if (object instanceof Boolean)
            return HashCodeUtility.combineHashCodes(9, HashCodeUtility.getPersistentHashCode(((Boolean)object).booleanValue())); // A codepath-specific hash code of 9

        // Fall back to toString implementation of number; this will distinguish types, so "0", 0-int, and 0-double will hash differently.
        if (object instanceof Number)
            return HashCodeUtility.getPersistentHashCode(object.toString());

        // Anything that is not a JSON token is logged as an error but still hashed by its toString
        // text.
        Log.e(TAG, "Requested getPersistentHashCode for non-token object: " + object);

        return HashCodeUtility.getPersistentHashCode(object.toString());
    }

    /**
     * JsonProcessingException extends IOException, so serialization errors end up here and yield
     * null.
     */
    private static String toJson(Object obj, ObjectMapper mapper)
    {
        try
        {
            return mapper.writer().writeValueAsString(obj);
        }
        catch (IOException ex)
        {
            Log.w(TAG, ex);
            return null;
        }
    }

    private static ObjectMapper createObjectMapper()
    {
        // The Kotlin module lets Jackson bind Kotlin classes. Unknown JSON properties are skipped
        // rather than failing the read.
        ObjectMapper mapper = new ObjectMapper().registerModule(new KotlinModule.Builder().build());
        // Ignore unknown properties when deserializing.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        return mapper;
    }
}
