/*
 * Packs an EnumSet into an int bitmask with bit n set for ordinal n, and unpacks such a mask
 * through the enum's values().
 */
package com.solvolio.utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;

public final class EnumSetUtility
{
    public static <T extends Enum<T>> int toInt(EnumSet<T> enums)
    {
        int x = 0;

        // Java takes shift distances mod 32, so the mask is one-to-one only for ordinals 0 to 31.
        for (T e : enums)
            x |= 1 << e.ordinal();

        return x;
    }

    public static <T extends Enum<T>> EnumSet<T> toEnumSet(int x, Class<T> cls)
    {
        try
        {
            Method method = cls.getMethod("values");
            Enum<T> [] values = (Enum<T> []) method.invoke(null);
            EnumSet<T> s = EnumSet.noneOf(cls);

            while (x != 0)
            {
                // Takes set bits lowest first, e.g. 9 yields ordinals 0 then 3; a bit past the
                // last constant makes values[p] throw.
                int p = Integer.numberOfTrailingZeros(x);
                x ^= Integer.lowestOneBit(x);
                s.add((T) values[p]);
            }

            return s;
        }
        catch (IllegalAccessException | NoSuchMethodException e) { throw new RuntimeException(e); }
        catch (InvocationTargetException e) { throw (RuntimeException) e.getCause(); }
    }

    private EnumSetUtility() {} // Don't allow instantiation
}
