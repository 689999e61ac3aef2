/*
 * Turns primitives, strings, objects and lists of codes into Int hash codes. combineHashCodes
 * passes its arguments to fastHash, which mixes them three at a time and ends with a rotate-based
 * avalanche. getPersistentHashCode builds its result from the input alone, using fixed shifts and
 * constants. All arithmetic wraps silently on Int overflow.
 */
package com.solvolio.data.infrastructure

/**
 * Provides consistent hash code generation across the platform.
 */
public object HashCodeUtility {
    @JvmStatic
    fun combineHashCodes(vararg codes: Int): Int {
        // With zero arguments no mixing happens, and the seed derived from the length is returned.
        return fastHash(codes, codes.size)
    }

    @JvmStatic
    fun getPersistentHashCode(value: Boolean): Int = if (value) -1266253386 else 1800329511

    @JvmStatic
    fun getPersistentHashCode(value: String): Int {
        val len = value.length
        // Empty input returns 0 directly; for any other input the length seeds the accumulator.
        if (len == 0) return 0

        // Incremental hash over pairs of characters, followed by a final avalanche
        var a = len
        val fullWords = len ushr 1
        val remaining = len and 1
        var i = 0
        // Each pass takes two chars. For "abc", one pass handles 'a' and 'b', then the odd-length
        // branch adds 'c'.
        repeat(fullWords) {
            a += value[i++].code
            a = (a shl 16) xor (value[i++].code shl 11) xor a
            a += a ushr 11
        }
        if (remaining == 1) {
            a += value[i].code
            a = (a shl 11) xor a
            a += a ushr 17
        }
        a = (a shl 3) xor a
        a += a ushr 5
        a = (a shl 4) xor a
        a += a ushr 17
        a = (a shl 25) xor a
        a += a ushr 6
        return a
    }

    @JvmStatic
    fun getHashCode(value: Boolean): Int = if (value) 0 else 1

    @JvmStatic
    fun getHashCode(value: Int): Int = value

    /**
     * Same folding as Long.hashCode: the high 32 bits are xored into the low ones, then the result
     * is truncated.
     */
    fun getHashCode(value: Long): Int = (value xor (value ushr 32)).toInt()

    @JvmStatic
    fun getHashCode(value: Double): Int = getHashCode(value.toBits())

    @JvmStatic
    fun getHashCode(obj: Any?): Int = obj.hashCode()

    /**
     * Mixes the codes three at a time, then adds the remaining ones and applies a final avalanche.
     */
    private fun fastHash(codes: IntArray, length: Int): Int {
        var hash = (length shl 2) - 559038737
        var offset = 0
        var seed1 = hash
        var seed2 = hash
        var seed3 = hash

        // Main loop
        while (length - offset > 3) {
            seed1 += codes[offset]
            seed2 += codes[offset + 1]
            seed3 += codes[offset + 2]

            // mix
            seed1 = (seed1 - seed3) xor rotate(seed3, 4)
            seed3 += seed2

            seed2 = (seed2 - seed1) xor rotate(seed1, 6)
            seed1 += seed3

            seed3 = (seed3 - seed2) xor rotate(seed2, 8)
            seed2 += seed1

            seed1 = (seed1 - seed3) xor rotate(seed3, 16)
            seed3 += seed2

            seed2 = (seed2 - seed1) xor rotate(seed1, 19)
            seed1 += seed3

            seed3 = (seed3 - seed2) xor rotate(seed2, 4)
            seed2 += seed1

            offset += 3
        }

        // Tail cases
        val remaining = length - offset
        if (remaining > 2) {
            seed3 += codes[offset + 2]
        }
        if (remaining > 1) {
            seed2 += codes[offset + 1]
        }
        if (remaining > 0) {
            seed1 += codes[offset]

            // Finalize
            seed3 = (seed3 xor seed2) - rotate(seed2, 14)
            seed1 = (seed1 xor seed3) - rotate(seed3, 11)
            seed2 = (seed2 xor seed1) - rotate(seed1, 25)
            seed3 = (seed3 xor seed2) - rotate(seed2, 16)
            seed1 = (seed1 xor seed3) - rotate(seed3, 4)
            seed2 = (seed2 xor seed1) - rotate(seed1, 14)
            seed3 = (seed3 xor seed2) - rotate(seed2, 24)
        }
        hash = seed3

        return hash
    }

    /**
     * Left rotation; d is between 4 and 25 at every call here.
     */
    private fun rotate(x: Int, d: Int): Int = (x shl d) or (x ushr 32 - d)
}
