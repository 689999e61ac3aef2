/*
 * Looks up an enum constant by its exact name, returning the default for null or blank names and,
 * after logging, for names with no matching constant.
 */
package com.solvolio.utility;

import android.util.Log;

public final class EnumUtility
{
    private static final String TAG = "EnumUtility";

    public static <T extends Enum<T>> T tryGetValueOrDefault(Class<T> enumClass, String name, T defaultValue)
    {
        if (StringUtility.isNullOrWhitespace(name))
            return defaultValue;

        T result = defaultValue;
        try
        {
            result = Enum.valueOf(enumClass, name);
        }
        catch (IllegalArgumentException e)
        {
            Log.e(TAG, "Attempted to deserialize invalid enum value.", e);
        }

        return result;
    }
}
