package com.solvolio.utility;

public enum ThrowOnError
{
    FALSE,
    TRUE;

    /// <summary>
    /// If true, throws the given exception.
    /// </summary>
    /// <param name="e">The exception that may be thrown.</param>
    /// <returns>false if no exception is thrown.</returns>
    public boolean tryThrow(RuntimeException e) throws RuntimeException
    {
        // Returns false only for FALSE, and for TRUE it never returns normally. Unchecked
        // exceptions resolve to this overload, so callers need not declare a throw.
        if (this == TRUE)
        {
            throw e;
        }
        return false;
    }

    /**
     * Checked exceptions resolve here, so callers must handle or declare Exception even when the
     * value is FALSE.
     */
    public boolean tryThrow(Exception e) throws Exception
    {
        if (this == TRUE)
        {
            throw e;
        }
        return false;
    }
}
