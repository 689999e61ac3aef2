/*
 * Static helpers for file names, extension checks, recursive listing, counting, copying, moving
 * and deleting, and whole-file reads and writes. Streams written to disk go through
 * writeFile(File, InputStream), which move and the recursive copyDirectory reuse. Copying first
 * counts the tree so its listener can report files copied so far against a total. Deletion runs
 * forceDelete, deleteDirectory and deleteDirectoryContents in mutual recursion; deleteRecursively
 * wraps them and reports only whether the top item is gone. Many helpers report failure by return
 * value and a log entry rather than by throwing.
 */
package com.solvolio.utility;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.google.common.collect.Lists;
import com.google.common.io.ByteStreams;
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
import java.util.List;
import java.util.Locale;

public final class FileUtility
{
	//==============================================================================
	private static final List<String> VIDEO_EXTENSIONS = Lists.newArrayList(".mp4");
	private static final List<String> AUDIO_EXTENSIONS = Lists.newArrayList(".mp3", ".wav", ".mid", ".midi");
	private static final List<String> IMAGE_EXTENSIONS = Lists.newArrayList(".jpg", ".png", ".bmp", ".hsg");
    private static final List<String> PLAYLIST_EXTENSIONS = Lists.newArrayList(".m3u8");

	//==============================================================================
	public static File changeExtension(File f, String newExtension)
	{
		// newExtension is appended as given, so it needs its own dot: "a.tar.gz" with ".zip" gives
		// "a.tar.zip".
		String child = getFilenameWithoutExtension(f.getName());
		return new File(f.getParentFile(), child + newExtension);
	}

	//==============================================================================
	public static String getFilenameWithoutExtension(String filename)
	{
		int lastDotIndex = filename.lastIndexOf(".");
		// Only the last dot counts; a name with no dot comes back whole, and ".profile" reduces to
		// an empty string.
		return (lastDotIndex != -1) ? filename.substring(0, lastDotIndex) : filename;
	}

    //==============================================================================
    public static boolean hasVideoExtension(String path) { return hasExtension(path, VIDEO_EXTENSIONS); }
    public static boolean hasPlaylistExtension(String path) { return hasExtension(path, PLAYLIST_EXTENSIONS); }
    //==============================================================================
    public static boolean hasAudioExtension(String path) { return hasExtension(path, AUDIO_EXTENSIONS); }
    //==============================================================================
    public static boolean hasImageExtension(String path) { return hasExtension(path, IMAGE_EXTENSIONS); }

	//==============================================================================
    private static boolean hasExtension(String path, List<String> extensions)
    {
        // Ignore any query string, only check the part up to the ?
        if (path.contains("?"))
            path = path.substring(0, path.indexOf("?"));

        // The extension runs from the last dot of the whole path, dot included, and is lowercased
        // before lookup: "clip.MP4?x=1" matches ".mp4", while "dir.v1/clip" yields ".v1/clip" and
        // matches nothing.
        int index = path.lastIndexOf('.');
        String extension = (index == -1) ? "" : path.substring(index);
        return extensions.contains(extension.toLowerCase(Locale.ENGLISH));
    }
	//==============================================================================
	public static boolean isLocalFileUri(Uri uri)
	{
		// Null-safe; only the "file" scheme counts as local, so a URI without a scheme does not.
		return uri != null && "file".equals(uri.getScheme());
	}

	//==============================================================================
	/**
	 * First deletes all sub-files and sub-directories. If any sub-directory could not
	 * be deleted, or can't delete the file or directory, returns {@code false}.
	 * {@code null} directories are accepted, but no action is taken, and {@code false} is returned.
	 * @param file
	 * @return {@code true} if the objects was deleted.
	 */
	public static boolean deleteRecursively(File file)
	{
		// Errors while emptying a directory are ignored; deleting a directory fails if anything is
		// left, so the return value still reflects the whole tree.
		if (file == null)
			return false;

		try
		{
			if (file.isDirectory())
				deleteDirectoryContents(file);
		}
		catch (Exception e)
		{
			// Ignore.
		}

		try
		{
			return file.delete();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	public static void deleteDirectoryContents(File directory) throws IOException
	{
		// Bad arguments throw IllegalArgumentException; deletion failures surface as IOException.
		if (!directory.exists())
			throw new IllegalArgumentException(directory + " does not exist");

		if (!directory.isDirectory())
			throw new IllegalArgumentException(directory + " is not a directory");

		File[] files = directory.listFiles();
		
		if (files == null)  // Null if security restricted
			throw new IOException("Failed to list contents of " + directory);
		
		// Deletion continues past failures so as much as possible is removed, and only the last
		// failure is rethrown.
		IOException exception = null;
		
		for (File file : files)
		{
			try
			{
				forceDelete(file);
			}
			catch (IOException ioe)
			{
				exception = ioe;
			}
		}

		// re-throw, if any
		if (exception != null)
			throw exception;
	}

	//==============================================================================
	/**
	 * Copies a directory to a target directory.
	 *
	 * @param srcDir The source directory to copy
	 * @param destDir The destination directory
	 * @param listener The listener
	 */
	public static void copyDirectory(final File srcDir, final File destDir, RunnableOfT<Pair<Integer, Integer>> listener)
	{
		// The total counts directories, srcDir included, while progress counts only copied files,
		// e.g. two files plus one empty subdirectory give a total of 4 and a last report of (2,
		// 4).
		int total = countFilesRecursively(srcDir);
		listener.run(Pair.create(0, total));
		copyDirectory(srcDir, destDir, total, 0, listener);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	public static int countFilesRecursively(File folder)
	{
		// A missing folder counts 0; an existing one counts itself plus every file and directory
		// below it.
		if (!folder.exists())
			return 0;

		String[] files = folder.list();
		int total = 1;  // Include self

		for (int i = 0; i < files.length; i++)
		{
			File child = new File(folder, files[i]);

			if (!child.isDirectory())
			{
				total++;
			}
			else
			{
				total += countFilesRecursively(child);
			}
		}

		return total;
	}

	//==============================================================================
	public static List<File> listFilesRecusively(File dir)
	{
		// Leaves dir itself out; each child comes after its own contents, and a non-directory
		// gives an empty list.
		List<File> files = Lists.newArrayList();

		if (dir.isDirectory())
		{
			File[] childFiles = dir.listFiles();

			// listFiles can return null, and such a directory is then treated as empty.
			if (childFiles != null)
			{
				for (File childFile : childFiles)
					files.addAll(listFilesAndSelfRecusively(childFile));
			}
		}

		return files;
	}

	//==============================================================================
	public static List<File> listFilesAndSelfRecusively(File dir)
	{
		List<File> files = Lists.newArrayList();

		if (dir.isDirectory())
		{
			File[] childFiles = dir.listFiles();

			if (childFiles != null)
			{
				for (File childFile : childFiles)
					files.addAll(listFilesAndSelfRecusively(childFile));
			}
		}

		// Added last, so every entry in the list comes after everything inside it.
		files.add(dir);

		return files;
	}

	//==============================================================================
	public static TryResult<byte[]> readFile(File file)
	{
		// Stays the failed result unless the whole file is read.
		TryResult<byte[]> result = TryResult.getFailed();

		try
		{
			byte data[] = Files.toByteArray(file);
			result = TryResult.create(true, data);
		}
		catch (IOException e)
		{
			Log.w(FileUtility.class.getSimpleName(), e);
		}

		return result;
	}

	//==============================================================================
	public static boolean writeFile(File file, byte[] data)
	{
		boolean result = true;

		try
		{
			// Missing parent directories are created only when the target does not exist yet;
			// success means the file exists afterwards.
			if (!file.exists())
				file.getParentFile().mkdirs();

			Files.write(data, file);
			result = file.exists();
		}
		catch (IOException e)
		{
            Log.w(FileUtility.class.getSimpleName(), e);
			result = false;
		}

		return result;
	}

    //==============================================================================
    public static boolean writeFile(File file, InputStream in)
    {
        boolean result = true;

        OutputStream out = null;

        try
        {
            if (!file.exists())
                file.getParentFile().mkdirs();

            // The caller keeps ownership of in; only the output stream is closed here.
            out = new BufferedOutputStream(new FileOutputStream(file), 8192);
            ByteStreams.copy(in, out);
            // Closing before the exists check flushes the buffer, and nulling out stops finally
            // from closing it again; finally still closes it when the copy throws.
            StreamUtility.closeQuietly(out);
            out = null;
            result = file.exists();
        }
        catch (IOException e)
        {
            Log.w(FileUtility.class.getSimpleName(), e);
            result = false;
        }
        finally
        {
            StreamUtility.closeQuietly(out);
        }

        return result;
    }

    //==============================================================================
    /** Creates a temp directory within {@code baseDir}. The new directory will have a name beginning with {@code prefix}. */
    public static File createTempDirectory(String prefix, File baseDir)
    {
        String dirName = prefix + "-" + System.currentTimeMillis() + "-";

        // Names are prefix-millis-i for i from 0 to 9999; mkdir fails on an existing name, so the
        // returned directory was created by this call.
        for (int i = 0; i < 10000; ++i)
        {
            File tempDir = new File(baseDir, dirName + i);
            if (tempDir.mkdir())
                return tempDir;
        }

        throw new IllegalStateException("Failed to create temp directory.  baseDir=" + baseDir.getAbsolutePath() + " baseDirExists=" + baseDir.exists() + " baseDirIsDirectory=" + baseDir.isDirectory() + " baseDirCanWrite=" + baseDir.canWrite() + " firstTempDirExists=" + new File(baseDir, dirName + "0").exists());
    }

    //==============================================================================
    /** Computes a path within {@code baseDir} for the temp directory.  The new temp directory will have a name beginning with {@code prefix}.
     * The name is not guaranteed to be unique. */
    public static File computeTempDirectory(String prefix, File baseDir)
    {
        String dirName = prefix + "-" + System.currentTimeMillis() + "-";

        for (int i = 0; i < 10000; ++i)
        {
            File tempDir = new File(baseDir, dirName + i);
            // Only checks existence and creates nothing, so the path is known to be free only at
            // this moment.
            if (!tempDir.exists())
                return tempDir;
        }

        throw new IllegalStateException("Failed to create temp directory.  baseDir=" + baseDir.getAbsolutePath() + " baseDirExists=" + baseDir.exists() + " baseDirIsDirectory=" + baseDir.isDirectory() + " baseDirCanWrite=" + baseDir.canWrite() + " firstTempDirExists=" + new File(baseDir, dirName + "0").exists());
    }

    //==============================================================================
    /** Attempts to move the file via rename and if that fails, copy the file. */
    public static boolean move(File src, File dst)
    {
        // Rename first; when that fails, copy through writeFile and delete the source only after a
        // successful copy.
        boolean result = src.renameTo(dst);
        if (!result)
        {
            try
            {
                InputStream in = new FileInputStream(src);
                result = writeFile(dst, in);
                StreamUtility.closeQuietly(in);

                if (result)
                    src.delete();
            }
            catch (FileNotFoundException e)
            {
                // A missing source leaves result false from the failed rename.
                Log.w(FileUtility.class.getSimpleName(), e);
            }
        }
        return result;
    }

	//==============================================================================
	public static boolean moveDir(File src, File dst)
	{
        boolean result = true;

		// Directories are moved child by child, and the result is the AND of every child's result.
		// The source directory is deleted afterwards, which succeeds only once it is empty.
		if (src.isDirectory())
		{
			if (!dst.exists())
				dst.mkdirs();

			String files[] = src.list();

            if (files == null)  // Null if security restricted
            {
                Log.e(FileUtility.class.getSimpleName(), "Failed to move directory " + src.getName());
                return false;
            }

			for (int i = 0; i < files.length; i++)
			{
				File srcFile = new File(src, files[i]);
				File dstFile = new File(dst, files[i]);
                result &= moveDir(srcFile, dstFile);
			}

			src.delete();
		}
		else
		{
            if (!move(src, dst))
            {
                Log.e(FileUtility.class.getSimpleName(), "Failed to move file " + src.getName());
                return false;
            }
		}

        return result;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	private static void forceDelete(File file) throws IOException
	{
		if (file.isDirectory())
		{
			deleteDirectory(file);
		}
		else
		{
			// Existence is read before deleting so a failed delete can tell a missing file apart
			// from one that could not be removed.
			boolean filePresent = file.exists();
			
			if (!file.delete())
			{
				if (!filePresent){
					throw new FileNotFoundException("File does not exist: " + file);
				}
				throw new IOException("Unable to delete file: " + file);
			}
		}
	}

	//==============================================================================
	private static void deleteDirectory(File directory) throws IOException
	{
		// A missing directory counts as already deleted.
		if (!directory.exists())
			return;

		// For a symbolic link only the link itself is removed, and the contents of its target are
		// left alone.
		if (!isSymlink(directory))
			deleteDirectoryContents(directory);
		
		if (!directory.delete()){
			throw new IOException("Unable to delete directory " + directory);
		}
	}

    //==============================================================================
    /** Recursively copies a directory to a target directory
     *
     * @param srcDir the source directory to copy
     * @param destDir the destination directory
     * @param numFilesInTree the total number of files to copy
     * @param numFilesCopiedFromTree the number of files copied so far in the tree
     * @param listener progress listener. Will be notified as each file is copied.
     * @return the number of files copied
     */
	private static int copyDirectory(final File srcDir, final File destDir, int numFilesInTree, int numFilesCopiedFromTree, RunnableOfT<Pair<Integer, Integer>> listener)
	{
		// Returns how many regular files were copied; directories add nothing themselves.
		// Progress is reported only for a file that was copied.
		if (srcDir.isDirectory())
		{
			destDir.mkdirs();
			String [] list = srcDir.list();
			int numFilesCopied = 0;

			for (int index = 0; index < list.length; ++index)
			{
				File srcDocument = new File(srcDir, list[index]);
				File destDocument = new File(destDir, list[index]);
				// Each child's numbering starts after the files already copied by earlier
				// siblings, so progress counts rise across the whole tree.
				numFilesCopied += copyDirectory(srcDocument, destDocument, numFilesInTree, numFilesCopiedFromTree + numFilesCopied, listener);
			}

			return numFilesCopied;
		}
		else
		{
			destDir.getParentFile().mkdirs();
			InputStream in = null;
			boolean written = false;

			try
			{
				in = new BufferedInputStream(new FileInputStream(srcDir));
				written = writeFile(destDir, in);
			}
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
			finally
            {
				StreamUtility.closeQuietly(in);
            }

			if (!written)
				return 0;

            // Reports this file as numFilesCopiedFromTree + 1, e.g. the third file copied in the
            // tree reports (3, total).
            listener.run(Pair.create(numFilesCopiedFromTree + 1, numFilesInTree));

            return 1;
		}
	}

	//==============================================================================
	private static boolean isSymlink(File file) throws IOException
	{
		if (file == null)
			throw new NullPointerException("File must not be null");

		File fileInCanonicalDir = file;

		// The parent is resolved first, so links in the directories above do not make the result
		// true; only resolving the last element can.
		if (file.getParent() != null)
			fileInCanonicalDir = new File(file.getParentFile().getCanonicalFile(), file.getName());
		
		return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
	}
}
