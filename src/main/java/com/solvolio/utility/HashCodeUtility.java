package com.solvolio.utility;

import com.google.common.base.Strings;

/***
 * Various utility methods for creating hash code values.
 */
public final class HashCodeUtility {

    /**
     * Non-persistent helper to produce a high-quality hash code by applying a mixing algorithm to the values.
     *
     * @param values
     *      The values to add to the hash code.
     *
     * @return
     *      The hash code for the values.
     */
    public static int combineHashCodes(int... values) {
        if (values == null) {
            // A null array gets a fixed constant. An empty array skips all mixing and returns
            // 0xdeadbeef.
            return 224428569;
        }

        int len = values.length;
        // The seed includes the length, so arrays that differ only by trailing zeros hash
        // differently.
        int a = 0xdeadbeef + (len << 2);
        int b = a;
        int c = a;
        int i = 0;
        int rem;

        // The loop stops while 1 to 3 values remain, so the last block always reaches the final
        // mix. Six values take one loop round and three in the tail.
        for (; (rem = len - i) > 3; i += 3) {
            a = a + values[i];
            b = b + values[i + 1];
            c = c + values[i + 2];

            a -= c;
            a ^= rotate(c, 4);
            c += b;
            b -= a;
            b ^= rotate(a, 6);
            a += c;
            c -= b;
            c ^= rotate(b, 8);
            b += a;
            a -= c;
            a ^= rotate(c, 16);
            c += b;
            b -= a;
            b ^= rotate(a, 19);
            a += c;

            c -= b;
            c ^= rotate(b, 4);
            b += a;
        }

        if (rem > 2) {
            c = c + values[i + 2];
        }

        if (rem > 1) {
            b = b + values[i + 1];
        }

        // rem is above 0 for every non-empty array, so this final mix always runs for one.
        if (rem > 0) {
            a = a + values[i];
            c = (c ^ b) - rotate(b, 14);
            a = (a ^ c) - rotate(c, 11);
            b = (b ^ a) - rotate(a, 25);
            c = (c ^ b) - rotate(b, 16);
            a = (a ^ c) - rotate(c, 4);
            b = (b ^ a) - rotate(a, 14);
            c = (c ^ b) - rotate(b, 24);
        }

        return c;
    }

    /**
     * Generates a hash code that is guaranteed to remain the same even if the implementation of the runtime or one
     * of its components changes.
     *
     * @param key
     *      The key to compute a persistent hash code for.
     *
     * @return
     *      See method description.
     */
    public static int getPersistentHashCode(String key) {
        // Null and empty both hash to 0.
        if (Strings.isNullOrEmpty(key)) {
            return 0;
        }

        int length = key.length();
        int i = 0;
        // Characters are consumed two per round, with a trailing odd character handled after the
        // loop. Length 5 takes two rounds plus one extra character.
        int tmp, rem = length & 1;
        int hash = length;
        // Results are meant to stay stable across runtimes, so changing any shift or step here
        // changes every hash already stored.
        length >>>= 1;

        for (; length > 0; --length) {
            hash = hash + key.charAt(i);
            tmp = (hash << 16) ^ (key.charAt(i + 1) << 11 ^ hash);
            i += 2;
            hash = tmp + (tmp >>> 11);
        }

        if (rem == 1) {
            hash = hash + key.charAt(i);
            hash ^= hash << 11;
            hash += hash >>> 17;
        }

        // Force "avalanching" of the final bits
        hash ^= hash << 3;
        hash += hash >>> 5;
        hash ^= hash << 4;
        hash += hash >>> 17;
        hash ^= hash << 25;
        hash += hash >>> 6;
        return hash;
    }

    public static int getHashCode(Object obj) {
        return obj == null ? 0 : obj.hashCode();
    }

    public static int getHashCode(boolean value) {
        return value ? 0 : 1;
    }

    public static int getHashCode(int value) {
        return value;
    }

    public static int getHashCode(long value) {
        // Folds the high 32 bits into the low ones, the same formula as Long.hashCode; 1L << 32
        // hashes to 1.
        return (int) (value ^ (value >>> 32));
    }

    public static int getHashCode(double value) {
        // Hashes the bit pattern, so 0.0 and -0.0 differ, while every NaN hashes alike because
        // doubleToLongBits canonicalizes it.
        return getHashCode(Double.doubleToLongBits(value));
    }

    public static int getPersistentHashCode(boolean value) {
        return value ? -1266253386 : 1800329511;
    }

    public static int getHashCode(Integer value) {
        return value == null ? 0 : getHashCode(value.intValue());
    }

    /**
     * Support method for calculating hash codes.
     *
     * @param value
     *      The value to rotate.
     *
     * @param shift
     *      The rotation.
     *
     * @return
     *      The rotated value.
     */
    private static int rotate(int value, int shift) {
        // Left rotation; callers pass shifts from 4 to 25.
        return value << shift | value >>> (32 - shift);
    }
}
