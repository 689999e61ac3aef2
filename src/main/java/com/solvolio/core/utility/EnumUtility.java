package com.solvolio.core.utility;

import android.util.Log;

import com.solvolio.core.utility.primitives.StringUtility;

/**
 * Utilities related to java.lang.Enum.
 */
public final class EnumUtility {
    /**
     * Get the Enum of type T corresponding to the given text, or a default, if the text isn't a
     * valid name for this Enum type.
     */
    public static <T extends Enum<T>> T tryGetValueOrDefault(Class<T> enumType, String enumName,
        T defaultValue) {
        // Null, empty or whitespace names return the default without logging; names are matched
        // exactly and case-sensitively.
        if (StringUtility.isNullOrWhitespace(enumName)) {
            return defaultValue;
        }

        try {
            return Enum.valueOf(enumType, enumName);
        } catch (IllegalArgumentException e) {
            Log.e(EnumUtility.class.getSimpleName(),
                        "Attempted to deserialize invalid enum value.", e);
            return defaultValue;
        }
    }
}
