package com.solvolio.utility;

/**
 * Integer parsing that returns null instead of throwing on text that is not a number.
 */
public final class IntegerUtility {

    /**
     * Parses decimal text, e.g. "12" or "-3". Null, empty or malformed text gives null.
     */
    public static Integer tryParseInt(String text) {
        if (text == null) {
            return null;
        }

        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Decodes text as {@link Integer#decode} does, so "0x1F", "#1F" and "017" (octal) are accepted
     * as well as decimal. Null or malformed text gives null.
     */
    public static Integer tryDecode(String text) {
        if (text == null) {
            return null;
        }

        try {
            return Integer.decode(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private IntegerUtility() {
    }
}
