package com.solvolio.core.utility.file;

import android.util.Log;

import com.google.common.io.Closeables;
import com.solvolio.core.utility.TryResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtility
{
	/**
	 * Input is closed in every case. On IOException the bytes read so far are dropped and the
	 * failed result is returned.
	 */
	public static TryResult<byte[]> readToEndAndClose(InputStream input)
	{
		int read;
		byte[] block = new byte[1024];
		ByteArrayOutputStream out = new ByteArrayOutputStream(block.length);
		boolean success = false;

		try
		{
			while ((read = input.read(block)) != -1)
				out.write(block, 0, read);

			success = true;
		}
		catch (IOException e)
		{
			Log.w(StreamUtility.class.getSimpleName(), e);
		}
		finally
		{
			closeQuietly(input);
		}

		if (success)
			return TryResult.create(success, out.toByteArray());
		else
			return TryResult.getFailed();
	}

	/**
	 * Copy the content of the input stream into the output stream, using a temporary
	 * 1024-byte buffer. Both streams are then closed.
	 *
	 * @param input the input stream to read from
	 * @param output the output stream to write to
	 * @return true if successful, false if failed
	 */
	public static boolean copyAndClose(InputStream input, OutputStream output) {
		try {
			// The finally closes both streams even if copy throws an unchecked exception; the
			// result is copy's.
			return copy(input, output);
		} finally {
			closeQuietly(input);
			closeQuietly(output);
		}
	}

	/**
	 * Copy the content of the input stream into the output stream, using a temporary
	 * 1024-byte buffer.
	 *
	 * @param input the input stream to read from
	 * @param output the output stream to write to
	 * @return true if successful, false if failed
	 */
	public static boolean copy(InputStream input, OutputStream output)
	{
		// Neither stream is closed here; after a failure, output may already hold part of the
		// data.
		try {
			final byte[] buffer = new byte[1024];
			while (true)
			{
				int len = input.read(buffer);
				if (len == -1)
					return true;
				else
					output.write(buffer, 0, len);
			}
		} catch (IOException e)
		{
			Log.w(StreamUtility.class.getSimpleName(), e);
			return false;
		}
	}

	public static void closeQuietly(Closeable closeable)
	{
		try {
			// With swallow set, Guava logs and discards a close failure and accepts null, so this
			// catch is not expected to run.
			Closeables.close(closeable, true /* swallow IOException */);
		} catch (IOException e) { // not possible
			Log.e("StreamUtility", "IOException should not have been thrown.", e);
		}
	}
}
