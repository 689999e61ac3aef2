package com.solvolio.richtext;

import com.google.common.base.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Caches values used during serialization and deserialization. */
public final class RichTextSerializationCache {
    /**
     * The identity getter makes cacheString return the first stored equal string, so repeated
     * values share one instance.
     */
    private static final com.google.common.base.Function<String, String> toString = x -> x;
    /**
     * Arrays.asList gives a fixed-size list. Equal inputs receive the same list instance, so
     * callers must not modify it.
     */
    private static final com.google.common.base.Function<String, List<String>> toFields = x -> Arrays.asList(x.split(";"));

    final Map<String, String> m_strings = new HashMap<>();
    final Map<String, List<String>> m_fields = new HashMap<>();
    
    RichTextSerializationCache() { }

    /** Add a value to the cache.  Return an equivalent value if one exists. */
    public String cacheString(String value) {
        return getOrAddCachedValue(value, m_strings, toString);
    }

    /** Split a value on semi-colons and cache the result. */
    public List<String> getFields(String value) {
        return getOrAddCachedValue(value, m_fields, toFields);
    }

    private static <TData> TData getOrAddCachedValue(
            String value, Map<String, TData> map, com.google.common.base.Function<String, TData> getter) {
        // Null input returns null and is never stored.
        if (value == null)
            return null;

        TData result = map.get(value);
        // The getters never return null, so a null from get always means the key has not been seen
        // yet.
        if (result == null) {
            result = getter.apply(value);
            map.put(value, result);
        }
        return result;
    }
}
