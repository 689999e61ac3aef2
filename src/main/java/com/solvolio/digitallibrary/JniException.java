package com.solvolio.digitallibrary;

/**
 * Thrown by native code when a call into the native library fails.
 */
public class JniException extends RuntimeException
{
    public JniException(String message)
    {
        super(message);
    }
}
