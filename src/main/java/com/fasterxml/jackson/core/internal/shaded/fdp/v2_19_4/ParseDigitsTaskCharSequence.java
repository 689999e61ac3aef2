package com.fasterxml.jackson.core.internal.shaded.fdp.v2_19_4;

import java.math.BigInteger;
import java.util.Map;

/**
 * Utility methods for parsing digits.
 * <p>
 * BEWARE: The parse methods in this class do not check bounds!
 */
class ParseDigitsTaskCharSequence {

    /**
     * Parses a sequence of digits to an integer by processing it 8 digits at a time.
     */
    static BigInteger parseDigitsIterative(CharSequence str, int from, int to) {
        // Reads the first (numDigits mod 8) digits on their own so that the rest splits into whole
        // 8-digit blocks. For example, 19 digits give 3 leading digits followed by two 8-digit
        // blocks.
        int numDigits = to - from;
        BigSignificand result = new BigSignificand(FastIntegerMath.estimateNumBits(numDigits));
        int i = from + (numDigits & 0x7);
        int parsedMax7 = FastDoubleSwar.tryToParseUpTo7Digits(str, from, i);
        // A negative result from the parser marks a non-digit. Failures are collected and reported
        // once after the loop.
        boolean success = parsedMax7 >= 0;
        result.add(parsedMax7);
        for (; i < to; i += 8) {
            int parsed8 = FastDoubleSwar.tryToParseEightDigits(str, i);
            success &= parsed8 >= 0;
            // Multiplies by 10^8 and adds the next 8-digit block.
            result.fma(10_000_0000, parsed8);
        }
        if (!success) {
            throw new NumberFormatException("illegal syntax");
        }
        return result.toBigInteger();
    }

    /**
     * Computes the integer <i>s</i> = s1*10^n + s2, where s1 has been parsed from the digits in the range {@code str[from:mid]}
     * and s2 has been parsed from the range {@code str[mid:to]} and {@code to-mid==n}.
     */
    static BigInteger parseDigitsRecursive(CharSequence str, int from, int to, Map<Integer, BigInteger> pow10, int threshold) {
        int numDigits = to - from;
        // Short ranges are parsed directly. Longer ones are split and rebuilt as high * 10^(to -
        // mid) + low.
        if (numDigits <= threshold) {
            return parseDigitsIterative(str, from, to);
        } else {
            int mid = FastIntegerMath.splitFloor16(from, to);
            BigInteger high = parseDigitsRecursive(str, from, mid, pow10, threshold);
            BigInteger low = parseDigitsRecursive(str, mid, to, pow10, threshold);
            // pow10 must already hold an entry for every (to - mid) length this split can produce.
            BigInteger power = pow10.get(to - mid);
            return low.add(FftMultiplier.multiply(high, power));
        }
    }

}
