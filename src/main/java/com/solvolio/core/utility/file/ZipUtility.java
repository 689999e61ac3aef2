package com.solvolio.core.utility.file;

import android.util.Log;

import com.google.common.io.Files;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtility
{
	private static final String TAG = ZipUtility.class.getName();

	public enum UnzipOption
	{
		OVERWRITE_EXISTING,
		SKIP_EXISTING,
		PRUNE // Deletes files and empty folders in the destination that aren't in the zip
	}

	/**
	 * Extracts next to the archive, overwriting existing files. Skip names must be lowercase,
	 * since entry names are lowercased before the lookup.
	 */
	public static boolean unzip(File file, Consumer<Float> percentageConsumer, Set<String> filesToSkip)
	{
		if (!file.exists())
			return false;

		BufferedInputStream bufferedInputStream;
		try
		{
			FileInputStream inputStream = new FileInputStream(file);

			bufferedInputStream = new BufferedInputStream(inputStream, 8192);
		}
		catch (FileNotFoundException e)
		{
			// The file can disappear between the exists check and the open; that also yields
			// false.
			return false;
		}

		try
		{
			return unzip(bufferedInputStream, file.getParentFile(), EnumSet.of(UnzipOption.OVERWRITE_EXISTING), file.length(), percentageConsumer, filesToSkip);
		}
		finally
		{
			StreamUtility.closeQuietly(bufferedInputStream);
		}
	}

	/**
	 * @param unzipDir		The location where the files are to be unzipped into. If it doesn't exist, it is created.
	 * @param fileSkipList	List of the files that shouldn't be unzipped.
	 */
	public static boolean unzip(InputStream inputStream, File unzipDir, EnumSet<UnzipOption> options, long zipFileSize, Consumer<Float> percentageConsumer, Set<String> fileSkipList)
	{
		// mkdir creates only the last level; its parent must already exist.
		if (!unzipDir.exists())
		{
			if (!unzipDir.mkdir())
				return false;
		}

		// Initialize the list of files to prune. These are files that don't exist in the zip file. We need to eventually delete these.
		Set<File> pruneFiles = new HashSet<>(FileUtility.listFilesRecursively(unzipDir));

		byte[] buffer = new byte[8192];
		ZipInputStream zis;
		ZipEntry entry;
		String filename;
		OutputStream fileOutput;
		long uncompressedEntrySize, uncompressedEntryBytesRead;
		long extractedBytesRead = 0, compressedEntrySize; // Compressed size of this entry
		// Progress counts compressed bytes against the archive size, so each fraction approximates
		// the share of the archive consumed.
		long extractedFileSize = zipFileSize; // Size of the whole zip file
		try
		{
			String unzipDirPath = unzipDir.getCanonicalPath();
			zis = new ZipInputStream(inputStream);
			while ((entry = zis.getNextEntry()) != null)
			{
				filename = entry.getName();

				// Check if we should skip this file
				if (fileSkipList.contains(filename.toLowerCase(Locale.US)))
				{
					// Skipped entries still advance progress by their compressed size.
					extractedBytesRead += entry.getCompressedSize(); // use the compressed size as the measurement unit
					if (percentageConsumer != null)
						percentageConsumer.accept((float)extractedBytesRead / extractedFileSize);

					closeEntryQuietly(zis);
					continue;
				}
				else
				{
					// The pruning algorithm will go through this list of files and delete those that are no longer in the zip file.
					File unzippedFile = new File(unzipDir, entry.getName());

					// Reject entries that would resolve outside of unzipDir
					String unzippedPath = unzippedFile.getCanonicalPath();
					// Canonical paths resolve names like "../x" and symlinks; the separator suffix
					// keeps a sibling such as "/data/out2" from passing for "/data/out". Stopping
					// here leaves earlier entries on disk.
					if (!unzippedPath.equals(unzipDirPath) && !unzippedPath.startsWith(unzipDirPath + File.separator))
					{
						Log.w(TAG, "Entry outside of target directory: " + entry.getName());

						closeQuietly(zis);
						return false;
					}

					// Presence is judged by File equality, i.e. by path string, against the
					// snapshot taken before extraction. Under SKIP_EXISTING such a file is left
					// untouched and kept from pruning.
					if (pruneFiles.contains(unzippedFile) && options.contains(UnzipOption.SKIP_EXISTING)) // Determine if the file exists on disk
					{
						extractedBytesRead += entry.getCompressedSize(); // use the compressed size as the measurement unit
						if (percentageConsumer != null)
							percentageConsumer.accept((float)extractedBytesRead / extractedFileSize);

						pruneFiles.remove(unzippedFile); // remove the current file from the list of files to prune
						closeEntryQuietly(zis);
						continue;
					}
				}

				if (!entry.isDirectory())
				{
					File fileToUnzip = new File(unzipDir, entry.getName());
					// Reached only without SKIP_EXISTING; with neither overwrite nor skip set, one
					// existing file aborts the whole unzip.
					if (pruneFiles.contains(fileToUnzip) && !options.contains(UnzipOption.OVERWRITE_EXISTING))
					{
						Log.w(TAG, "Not overwriting file: " + fileToUnzip.getAbsolutePath());

						closeQuietly(zis);
						return false;
					}

					pruneFiles.remove(fileToUnzip); // remove the current file from the list of files to prune
					Files.createParentDirs(fileToUnzip);

					// Initialize the OutputStream for the decompressed data
					fileOutput = new BufferedOutputStream(new FileOutputStream(fileToUnzip), 8192);
					uncompressedEntrySize = entry.getSize();

					compressedEntrySize = entry.getCompressedSize();

					// Write the content of the file
					int count;
					while ((count = zis.read(buffer)) != -1)
					{
						fileOutput.write(buffer, 0, count);

						uncompressedEntryBytesRead = count;
						// Each chunk adds its share of the compressed size; e.g. 100 compressed
						// and 400 uncompressed bytes, a 200-byte read adds 50.
						extractedBytesRead += (long)(compressedEntrySize * ((float)uncompressedEntryBytesRead / uncompressedEntrySize));
						if (percentageConsumer != null)
							percentageConsumer.accept((float)extractedBytesRead / extractedFileSize);
					}

					fileOutput.close();
				}
				else
				{
					extractedBytesRead += entry.getCompressedSize();
					if (percentageConsumer != null)
						percentageConsumer.accept((float)extractedBytesRead / extractedFileSize);

					File directory = new File(unzipDir, entry.getName());
					pruneFiles.remove(directory); // remove the current file from the list of files to prune

					if (!directory.isDirectory() && !directory.mkdir())
					{
						Log.w(TAG, "Failed to create directory: " + directory.getAbsolutePath());

						closeQuietly(zis);
						return false;
					}
					else // Remove all the directories in the heirarchy from the list of files to prune
					{
						// The whole ancestor chain is removed so pruning never deletes a folder
						// now holding extracted content.
						File tmpDir = directory.getParentFile();
						while (tmpDir != null)
						{
							pruneFiles.remove(tmpDir);
							tmpDir = tmpDir.getParentFile();
						}
					}

				}

				closeEntryQuietly(zis);
			}
		} catch (IOException e)
		{
			Log.e(TAG, "Error unzipping", e);

			return false;
		}

		// Files go first so directories they leave empty can be removed in the second pass.
		if (options.contains(UnzipOption.PRUNE))
		{
			for (Iterator<File> unknownFileIter = pruneFiles.iterator(); unknownFileIter.hasNext(); )
			{
				File file = unknownFileIter.next();
				if (!file.isDirectory())
				{
					FileUtility.deleteRecursively(file);
					unknownFileIter.remove(); // remove deleted files so we can delete directories that are now empty
				}
			}

			for (File file: pruneFiles)
			{
				// Only directories without a regular file at any depth are removed; a failed
				// delete returns false without the final 1.0 progress.
				if (file.exists() && !hasFilesRecursive(file)) // Delete remaining directories that are empty
				{
					if (!FileUtility.deleteRecursively(file))
						return false;
				}
			}
		}

		// Completion is reported once, only on success.
		if (percentageConsumer != null)
			percentageConsumer.accept(1.0f);

		return true;
	}

	/** Advances the stream to the entry with the given name and returns it, or null if there is none. */
	public static ZipEntry findEntry(ZipInputStream zipInputStream, String entryName) throws IOException
	{
		ZipEntry entry;
		String filename;

		// Entries before the match are consumed. On return the stream sits at the matched entry's
		// data; after null it is exhausted.
		while ((entry = zipInputStream.getNextEntry()) != null)
		{
			filename = entry.getName();
			if (filename.equals(entryName))
			{
				return entry;
			}

			closeEntryQuietly(zipInputStream);
		}

		return null;
	}

	/** Closes the provided {@link ZipInputStream} while quietly consuming
	 * any {@link IOException} or {@link ArrayIndexOutOfBoundsException} that results. */
	public static void closeQuietly(ZipInputStream zis)
	{
		try
		{
			if (zis != null)
				zis.close();
		}
		catch (IOException | ArrayIndexOutOfBoundsException e)
		{
			// Ignore as we are closing quietly
		}
	}

	/**
	 * Closing the entry skips its remaining data so getNextEntry can continue; errors are ignored.
	 */
	private static void closeEntryQuietly(ZipInputStream zis)
	{
		try
		{
			zis.closeEntry();
		}
		catch (IOException | ArrayIndexOutOfBoundsException ignored)
		{
			// Ignore as we are closing quietly
		}
	}

	/** Returns true if the file exists and is either a regular file or a directory containing one at any depth. */
	private static boolean hasFilesRecursive(File file)
	{
		// A missing path counts as having no files.
		if (file.exists())
		{
			if (!file.isDirectory())
				return true;

			File[] files = file.listFiles();
			for (File child : files)
			{
				if (hasFilesRecursive(child))
					return true;
			}
		}

		return false;
	}
}
