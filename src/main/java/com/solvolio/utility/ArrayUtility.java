package com.solvolio.utility;

/**
 * Helpers for object arrays.
 */
public final class ArrayUtility {

    /**
     * True for a null array or one with no elements.
     */
    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * True when some element equals the value (null matches a null element). A null array
     * contains nothing.
     */
    @SafeVarargs
    public static <T> boolean isContainedIn(T value, T... array) {
        if (array == null) {
            return false;
        }

        for (T item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }

        return false;
    }

    private ArrayUtility() {
    }
}
