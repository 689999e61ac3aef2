package com.fasterxml.jackson.core.internal.shaded.fdp.v2_19_2;

import java.math.BigInteger;
import java.util.Map;

/**
 * Recursively parses decimal digits stored in a {@link CharSequence} to a {@link BigInteger}.
 */
class ParseDigitsTaskCharSequence {

  /**
   * Parses the digits in a single pass, eight digits at a time.
   */
  static BigInteger parseDigitsIterative(CharSequence str, int from, int to) {
    int n = to - from;
    var r = new BigSignificand(FastIntegerMath.estimateNumBits(n));
    // The leading n mod 8 digits are parsed first so the rest splits into whole blocks of eight.
    // For example, with n = 20 there are 4 leading digits, then two blocks of 8.
    int remaining = from + (n & 7);
    boolean allValid = true;
    int preroll = FastDoubleSwar.tryToParseUpTo7Digits(str, from, remaining);
    // A negative result marks invalid input. The flag is combined so that the single throw happens
    // after the loop.
    allValid &= preroll >= 0;
    r.add(preroll);
    for (int i = remaining; i < to; i += 8) {
      int addend = FastDoubleSwar.tryToParseEightDigits(str, i);
      allValid &= addend >= 0;
      // A fused multiply-add shifts the value eight decimal places left and adds the next
      // eight-digit block.
      r.fma(100_000_000, addend);
    }
    if (!allValid) throw new NumberFormatException("illegal syntax");
    return r.toBigInteger();
  }

  /**
   * Splits the digit range until each part is short enough to be parsed iteratively.
   */
  static BigInteger parseDigitsRecursive(CharSequence str, int from, int to,
                                         Map<Integer, BigInteger> powers,
                                         int maxDigitLimit) {
    if (to - from <= maxDigitLimit) {
      return parseDigitsIterative(str, from, to);
    } else {
      int mid = FastIntegerMath.splitFloor16(from, to);
      BigInteger high = parseDigitsRecursive(str, from, mid, powers, maxDigitLimit);
      BigInteger low = parseDigitsRecursive(str, mid, to, powers, maxDigitLimit);
      // The high part is scaled by 10^(to - mid), so powers must already hold an entry for every
      // length this split can produce.
      BigInteger val = FftMultiplier.multiply(high, powers.get(to - mid));
      return low.add(val);
    }
  }
}
