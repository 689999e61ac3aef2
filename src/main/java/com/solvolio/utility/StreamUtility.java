/*
 * Stream helpers that read, copy and close, logging an IOException under TAG instead of throwing
 * it. readToEndAndClose and copyAndClose always close what they were given through closeQuietly,
 * while copy leaves both streams open for the caller.
 */
package com.solvolio.utility;

import android.util.Log;

import com.google.common.io.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtility
{
    public static TryResult<byte[]> readToEndAndClose(InputStream stream)
    {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        final byte[] bytes = new byte[1024];

        // readResult becomes true only when the loop reaches end of stream; after an IOException
        // the bytes read so far are dropped and a failed TryResult is returned.
        boolean readResult = false;
        try
        {
            int bytesRead;
            while ((bytesRead = stream.read(bytes)) != -1)
            {
                byteArrayOutputStream.write(bytes, 0, bytesRead);
            }
            readResult = true;
        }
        catch (IOException e)
        {
            Log.w(TAG, e);
        }
        finally
        {
            closeQuietly(stream);
        }

        return readResult
                ? TryResult.create(readResult, byteArrayOutputStream.toByteArray())
                : TryResult.<byte[]>getFailed();
    }

    public static boolean copyAndClose(InputStream inputStream, OutputStream outputStream)
    {
        try
        {
            return copy(inputStream, outputStream);
        }
        finally
        {
            // Both streams are closed whether copy succeeded, returned false or threw, and copy's
            // boolean is still what the caller gets.
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
    }

    public static boolean copy(InputStream inputStream, OutputStream outputStream)
    {
        try
        {
            int read;
            byte[] bytes = new byte[1024];

            while ((read = inputStream.read(bytes)) != -1)
            {
                outputStream.write(bytes, 0, read);
            }
            return true;
        }
        catch (IOException e)
        {
            Log.w(TAG, e);
            return false;
        }
    }

    public static void closeQuietly(Closeable closeable)
    {
        try
        {
            // The true flag makes Guava log and swallow an IOException from close, so this catch
            // is not expected to run; a null closeable is ignored.
            Closeables.close(closeable, true);
        }
        catch (IOException e)
        {
            Log.e(TAG, "IOException should not have been thrown.", e);
        }
    }

    private static final String TAG = StreamUtility.class.getSimpleName();
}
