/*
 * Converts enum sets to and from integer bit masks, using each constant's ordinal as its bit
 * position. The two methods round-trip for enums with at most 32 constants.
 */
package com.solvolio.core.utility

import java.lang.reflect.InvocationTargetException
import java.util.EnumSet

object EnumSetUtility {

    @JvmStatic
    fun <T : Enum<T>> toInt(set: EnumSet<T>): Int {
        var result = 0
        for (value in set) {
            // Example: a set holding ordinals 0 and 2 gives 0b101, which is 5.
            result = result or (1 shl value.ordinal)
        }
        return result
    }

    @JvmStatic
    fun <T : Enum<T>> toEnumSet(code: Int, enumType: Class<T>): EnumSet<T> {
        try {
            // values() is read by reflection because only the Class object is available; a set bit
            // past the last ordinal makes the array lookup throw.
            @Suppress("UNCHECKED_CAST")
            val values = enumType.getMethod("values").invoke(null) as Array<T>
            val set = EnumSet.noneOf(enumType)
            var remainingCode = code
            while (remainingCode != 0) {
                // Each pass takes the lowest set bit: code 5 adds ordinal 0, clears that bit to
                // leave 4, then adds ordinal 2 and stops at 0.
                val bitNumber = Integer.numberOfTrailingZeros(remainingCode)
                remainingCode = remainingCode xor Integer.lowestOneBit(remainingCode)
                set.add(values[bitNumber])
            }
            return set
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw e.cause as RuntimeException
        }
    }
}
