/*
 * Pairs a success flag with an optional result. create builds a new instance on every call, while
 * getFailed hands out one shared failure instance whose result is null.
 */
package com.solvolio.utility;

public final class TryResult<T> {
    public static <T> TryResult<T> create(final boolean success, final T result) {
        return new TryResult<T>(success, result);
    }
    
    private TryResult(final boolean success) {
        this.success = success;
        result = null;
    }
    
    private TryResult(final boolean success, final T result) {
        this.success = success;
        this.result = result;
    }
    
    public static <T> TryResult<T> getFailed() {
        return FAILED;
    }
    
    public final boolean success;
    public final T result;
    
    private static final TryResult FAILED = new TryResult(false);
}
