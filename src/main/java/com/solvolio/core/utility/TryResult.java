package com.solvolio.core.utility;

/**
 * Helper class that wraps a result with a success/fail flag.
 *
 * @param <T> The type of the result.
 */
public final class TryResult<T>
{
    /**
     * The success/fail flag.
     */
    public final boolean success;

    /**
     * The result value. This will be null if the success flag is false.
     */
    public final T result;

    /**
     * This is one shared raw instance. Its result is always null, so handing it out as any
     * TryResult<T> never yields a wrongly typed value.
     */
    private static final TryResult FAILED = new TryResult(false);

    /**
     * Gets the singleton try result that represents a failure. Convenience function so
     * it isn't necessary to allocate if the type wanted of the result doesn't want to allocate.
     *
     * @param <T> The type of the result.
     * @return The singleton try result that represents a failure.
     */
    public static <T> TryResult<T> getFailed()
    {
        return FAILED;
    }

    /**
     * Creates a TryResult instance with the specified success flag and result.
     * This is a convenience function so that the type param doesn't need to be explicitly specified.
     *
     * @param <T> The type of the result.
     * @param success The success flag.
     * @param result The result value.
     * @return The created TryResult instance.
     */
    public static <T> TryResult<T> create(boolean success, T result)
    {
        // create stores result exactly as given, whatever success is. Only getFailed guarantees a
        // null result on failure.
        return new TryResult<T>(success, result);
    }

    private TryResult(boolean success)
    {
        this.success = success;
        this.result = null;
    }

    private TryResult(boolean success, T result)
    {
        this.success = success;
        this.result = result;
    }
}
