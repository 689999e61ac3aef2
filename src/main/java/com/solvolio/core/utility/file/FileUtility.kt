package com.solvolio.core.utility.file

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import com.google.common.io.ByteStreams
import com.google.common.io.Files
import com.solvolio.core.utility.TryResult
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale

object FileUtility {
    private const val TAG: String = "FileUtility"

    private val VIDEO_EXTENSIONS: List<String> = listOf(".mp4")
    private val AUDIO_EXTENSIONS: List<String> = listOf(".mp3", ".wav", ".mid", ".midi")
    private val IMAGE_EXTENSIONS: List<String> = listOf(".jpg", ".png", ".bmp", ".hsg")
    private val PLAYLIST_EXTENSIONS: List<String> = listOf(".m3u8")
    private val PDF_EXTENSIONS: List<String> = listOf(".pdf")

    /**
     * Copies the source to the target.
     * If the source is a directory the entire subdirectory will be copied.
     *
     * @return the number of files copied
     */
    private fun copyDirectory(
        source: File,
        target: File,
        estimatedTotalFiles: Int,
        completedFiles: Int,
        onProgress: (counts: Pair<Int, Int>) -> Unit
    ): Int {
        // Returns only leaf-file counts, while countFilesRecursively also counts each directory,
        // so the estimate exceeds the final count: a directory holding two files is estimated at 3
        // but progress ends at (2, 3).
        if (source.isDirectory) {
            target.mkdirs()

            var fileCountCopied = 0
            // An unreadable or empty directory lists as empty, creating the target directory and
            // returning 0.
            val filenames = source.list() ?: emptyArray()
            for (filename in filenames) {
                val sourceChild = File(source, filename)
                val targetChild = File(target, filename)
                // Passing completedFiles plus the files already copied here keeps progress
                // cumulative across the whole tree rather than restarting per subdirectory.
                val fileCountCopiedChild = copyDirectory(
                    sourceChild,
                    targetChild,
                    estimatedTotalFiles,
                    completedFiles + fileCountCopied,
                    onProgress
                )
                fileCountCopied += fileCountCopiedChild
            }

            return fileCountCopied
        } else {
            target.parentFile?.mkdirs()

            var `in`: InputStream? = null
            var written = false
            try {
                `in` = BufferedInputStream(FileInputStream(source))
                written = writeFile(target, `in`)
            } catch (e: FileNotFoundException) {
                Log.w(TAG, e)
            } finally {
                StreamUtility.closeQuietly(`in`)
            }
            // Progress and the return value advance by one only for a leaf that was written.
            if (!written) {
                Log.w(TAG, "Failed to copy file " + source.name)
                return 0
            }
            onProgress(Pair<Int, Int>(completedFiles + 1, estimatedTotalFiles))
            return 1
        }
    }

    /**
     * Changes the extension of a file.
     *
     * @param file the file to change the extension of
     * @param extension its new extension including the "." character, e.g ".xys", ".pt"
     */
    @JvmStatic
    fun changeExtension(file: File, extension: String?): File {
        val parent: File? = file.parentFile
        val filename: String = file.name
        // Only the text after the last dot is replaced: "notes.tar.gz" with ".zip" gives
        // "notes.tar.zip".
        val filenameWithNewExtension: String = getFilenameWithoutExtension(filename) + extension
        return File(parent, filenameWithNewExtension)
    }

    fun getFilenameWithoutExtension(filename: String): String {
        // A leading-dot name such as ".hidden" yields an empty string.
        val i = filename.lastIndexOf(".")
        if (i == -1) {
            return filename
        }
        return filename.substring(0, i)
    }

    @JvmStatic
    fun hasVideoExtension(filename: String): Boolean {
        return hasExtension(filename, VIDEO_EXTENSIONS)
    }

    @JvmStatic
    fun hasPlaylistExtension(filename: String): Boolean {
        return hasExtension(filename, PLAYLIST_EXTENSIONS)
    }

    @JvmStatic
    fun hasAudioExtension(filename: String): Boolean {
        return hasExtension(filename, AUDIO_EXTENSIONS)
    }

    @JvmStatic
    fun hasImageExtension(filename: String): Boolean {
        return hasExtension(filename, IMAGE_EXTENSIONS)
    }

    @JvmStatic
    fun hasPdfExtension(filename: String): Boolean {
        return hasExtension(filename, PDF_EXTENSIONS)
    }

    private fun hasExtension(filename: String, extensions: List<String>): Boolean {
        var filename: String = filename
        // Ignore any query string after the file name
        if (filename.contains("?")) {
            filename = filename.substring(0, filename.indexOf("?"))
        }

        // The last dot is searched over the whole string, so "dir.v2/file" yields ".v2/file",
        // which matches nothing; a name without a dot yields "", which also matches nothing.
        val i = filename.lastIndexOf('.')
        val extension: String

        if (i == -1) {
            extension = ""
        } else {
            extension = filename.substring(i)
        }

        // A fixed locale keeps lowercasing independent of the device language, such as the Turkish
        // dotless i.
        return extensions.contains(extension.lowercase(Locale.ENGLISH))
    }

    /**
     * Is the movie uri a local file uri?
     *
     * @param movieUri the uri of the movie
     * @return does the movie uri use the file scheme?
     */
    @JvmStatic
    fun isLocalFileUri(movieUri: Uri?): Boolean {
        return movieUri != null && ContentResolver.SCHEME_FILE == movieUri.scheme
    }


    @JvmStatic
    fun deleteRecursively(file: File?): Boolean {
        if (file == null) {
            return false
        }

        // Failures while emptying a directory are ignored; the delete below then fails on the
        // non-empty directory and returns false.
        try {
            if (file.isDirectory) {
                deleteDirectoryContents(file)
            }
        } catch (e: Exception) {
            // Do nothing.
        }

        try {
            return file.delete()
        } catch (e: Exception) {
            // Do nothing.
        }

        return false
    }

    /**
     * Deletes all files under the directory and calls forceDelete on each entry.
     *
     * @param directory the directory to recursively delete all contents of
     * @throws IOException in case deletion is unsuccessful
     */
    @Throws(IOException::class)
    fun deleteDirectoryContents(directory: File) {
        // These preconditions throw IllegalArgumentException, not the declared IOException.
        if (!directory.exists()) {
            val message = directory.toString() + " does not exist"
            throw IllegalArgumentException(message)
        }
        if (!directory.isDirectory) {
            val message = directory.toString() + " is not a directory"
            throw IllegalArgumentException(message)
        }

        val files = directory.listFiles()
        if (files == null) {
            throw IOException("Failed to list contents of $directory")
        }

        var exception: IOException? = null
        // Deletion continues past failures; only the last IOException is rethrown.
        for (file in files) {
            try {
                forceDelete(file)
            } catch (ioe: IOException) {
                exception = ioe
            }
        }

        if (null != exception) {
            throw exception
        }
    }

    /**
     * Copies the source to the target.
     * If the source is a directory the entire subdirectory will be copied.
     * Calls onProgress with progress updates.
     */
    fun copyDirectory(
        source: File,
        target: File,
        onProgress: (counts: Pair<Int, Int>) -> Unit
    ) {
        val estimatedTotalFiles = countFilesRecursively(source)
        val totalFilesCopied = 0
        // Reports (0, total) before any copying so the caller learns the total first.
        onProgress(Pair<Int, Int>(totalFilesCopied, estimatedTotalFiles))
        copyDirectory(source, target, estimatedTotalFiles, 0, onProgress)
    }

    /**
     * Count the number of files under the directory, including the directory itself.
     *
     * @param directory the directory to count all files in
     * @return the number of files under the directory, including the directory itself
     */
    fun countFilesRecursively(directory: File): Int {
        if (!directory.exists()) {
            return 0
        }

        // A plain file lists as null and counts as 0. Example: a directory with a.txt and
        // sub/b.txt counts 1 + 1 + (1 + 1) = 4.
        val filenames = directory.list() ?: return 0

        var count = 1
        for (filename in filenames) {
            val file = File(directory, filename)
            if (!file.isDirectory) {
                ++count
            } else {
                count += countFilesRecursively(file)
            }
        }
        return count
    }

    @JvmStatic
    fun listFilesRecursively(file: File): MutableList<File?> {
        val files: MutableList<File?> = ArrayList()

        // The root itself is left out; only its descendants are returned.
        if (file.isDirectory) {
            val children: Array<File?>? = file.listFiles()
            if (children != null) {
                for (child in children) {
                    files.addAll(listFilesAndSelfRecursively(child!!))
                }
            }
        }

        return files
    }

    fun listFilesAndSelfRecursively(file: File): MutableList<File?> {
        val files: MutableList<File?> = ArrayList()

        if (file.isDirectory) {
            val children: Array<File?>? = file.listFiles()
            if (children != null) {
                for (child in children) {
                    files.addAll(listFilesAndSelfRecursively(child!!))
                }
            }
        }

        // Children are added before their directory, so deleting in list order removes contents
        // before their parent.
        files.add(file)

        return files
    }

    /**
     * @param file the file to read
     * @return the contents of the file
     */
    @JvmStatic
    fun readFile(file: File): TryResult<ByteArray> {
        var result: TryResult<ByteArray> = TryResult.getFailed<ByteArray>()
        var data: ByteArray = ByteArray(0)
        try {
            data = Files.toByteArray(file)
            result = TryResult.create<ByteArray>(true, data)
        } catch (e: IOException) {
            Log.w(TAG, e)
        }
        return result
    }

    /**
     * @param file     the file to write to
     * @param contents the file contents
     * @return was the file written?
     */
    @JvmStatic
    fun writeFile(file: File, contents: ByteArray): Boolean {
        try {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
            }
            Files.write(contents, file)
            // Existing files are overwritten; success is judged by the file existing afterwards.
            return file.exists()
        } catch (e: IOException) {
            Log.w(TAG, e)
            return false
        }
    }

    /**
     * Writes the stream content to the target file.
     *
     * @param file   the file to write to
     * @param stream the stream to read from
     * @return was the file written?
     */
    @JvmStatic
    fun writeFile(file: File, stream: InputStream): Boolean {
        var out: OutputStream? = null
        try {
            if (!file.exists()) {
                file.parentFile?.mkdirs()
            }
            // The input stream is not closed here; it stays owned by the caller.
            out = BufferedOutputStream(FileOutputStream(file), BUFFER_SIZE)
            ByteStreams.copy(stream, out)
            // Closing before the existence check flushes the buffer; nulling out keeps the finally
            // block from closing it twice.
            StreamUtility.closeQuietly(out)
            out = null
            return file.exists()
        } catch (e: IOException) {
            Log.w(TAG, e)
            return false
        } finally {
            StreamUtility.closeQuietly(out)
        }
    }


    /**
     * Creates a temporary directory with the provided prefix, base directory, and current timestamp.
     *
     * @param prefix prefix for the name of temp dir
     * @param baseDir parent of the temp dir
     * @return temporary directory
     */
    @JvmStatic
    fun createTempDirectory(prefix: String?, baseDir: File): File {
        // Names look like "<prefix>-<millis>-0"; the counter separates calls made in the same
        // millisecond.
        val baseName = prefix + "-" + System.currentTimeMillis() + "-"

        var counter = 0
        while (counter < TEMP_DIRECTORY_ITERATION_LIMIT) {
            val tempDir = File(baseDir, baseName + counter)
            // mkdir succeeds only if this call created the directory, so an existing name is
            // skipped rather than reused.
            if (tempDir.mkdir()) {
                return tempDir
            }
            ++counter
        }

        // Gives up after 10000 names, reporting the base directory state to help diagnose why none
        // could be created.
        throw IllegalStateException(
            "Failed to create temp directory."
                + "  baseDir=" + baseDir.absolutePath
                + " baseDirExists=" + baseDir.exists()
                + " baseDirIsDirectory=" + baseDir.isDirectory
                + " baseDirCanWrite=" + baseDir.canWrite()
                + " firstTempDirExists=" + File(baseDir, baseName + "0").exists()
        )
    }

    /**
     * Just compute name for temporary directory with the provided prefix, base directory, and current timestamp.
     *
     * @param prefix prefix for the name of temp dir
     * @param baseDir parent of the temp dir
     * @return temporary directory
     */
    @JvmStatic
    fun computeTempDirectory(prefix: String?, baseDir: File): File {
        val baseName = prefix + "-" + System.currentTimeMillis() + "-"

        var counter = 0
        while (counter < TEMP_DIRECTORY_ITERATION_LIMIT) {
            val tempDir = File(baseDir, baseName + counter)
            // Only checks that the name is free; nothing is created.
            if (!tempDir.exists()) {
                return tempDir
            }
            ++counter
        }

        throw IllegalStateException(
            "Failed to create temp directory."
                + "  baseDir=" + baseDir.absolutePath
                + " baseDirExists=" + baseDir.exists()
                + " baseDirIsDirectory=" + baseDir.isDirectory
                + " baseDirCanWrite=" + baseDir.canWrite()
                + " firstTempDirExists=" + File(baseDir, baseName + "0").exists()
        )
    }

    /**
     * Move a file.
     *
     * @param srcFile source file
     * @param destFile destination file
     * @return true if the file is renamed to the new path or its contents were written there, otherwise false.
     */
    @JvmStatic
    fun move(srcFile: File, destFile: File): Boolean {
        // renameTo fails across file systems; the copy below is the fallback.
        var wasMoved = srcFile.renameTo(destFile)
        if (wasMoved) {
            return true
        }

        try {
            val inputStream: InputStream = FileInputStream(srcFile)
            wasMoved = writeFile(destFile, inputStream)
            StreamUtility.closeQuietly(inputStream)
            if (wasMoved) {
                // The source is removed only after a successful write; the return value does not
                // reflect whether this delete succeeded.
                srcFile.delete()
            }
        } catch (e: FileNotFoundException) {
            Log.w(TAG, e)
        }

        return wasMoved
    }

    /** Returns true if all operations were successful.  */
    @JvmStatic
    fun moveDir(source: File, target: File): Boolean {
        if (source.isDirectory) {
            var result = true

            // Create target directory
            if (!target.exists()) {
                target.mkdirs()
            }

            // Iterate recursively over sub-files
            val contents = source.list()
            if (contents != null) {
                for (filename in contents) {
                    val sourceChild = File(source, filename)
                    val targetChild = File(target, filename)
                    // The non-short-circuit "and" still moves every child after an earlier
                    // failure.
                    result = result and moveDir(sourceChild, targetChild)
                }
                // This delete fails while any child remains, so a partly moved source directory is
                // kept.
                source.delete()
            } else {
                Log.e(TAG, "Failed to move directory " + source.name)
                result = false
            }

            return result
        } else {
            val result = move(source, target)
            if (!result) {
                Log.e(TAG, "Failed to move file " + source.name)
            }
            return result
        }
    }

    /**
     * Deletes a file. If file is a directory, delete it and all sub-directories.
     *
     * @param file file or directory to delete
     * @throws FileNotFoundException if the file was not found
     * @throws IOException if there is a problem deleting the file
     */
    @Throws(IOException::class)
    private fun forceDelete(file: File) {
        if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            // Existence is recorded before deleting so a missing file can be reported differently
            // from one that could not be deleted.
            val filePresent = file.exists()

            if (!file.delete()) {
                if (!filePresent) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                throw IOException("Unable to delete file: $file")
            }
        }
    }

    /**
     * Deletes a directory recursively.
     *
     * @param directory directory to delete
     * @throws IOException if there is a problem deleting the file
     */
    @Throws(IOException::class)
    private fun deleteDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }

        // For a symlink only the link is removed, never the contents of the directory it points
        // to.
        if (!isSymlink(directory)) {
            deleteDirectoryContents(directory)
        }

        if (!directory.delete()) {
            throw IOException("Unable to delete directory $directory")
        }
    }

    /**
     * Determines whether the specified file is a Symbolic Link rather than an actual file.
     *
     * Will not return true if there is a Symbolic Link anywhere in the path, only if the
     * specific file is.
     *
     * @param file the file to check
     * @return true if the file is a Symbolic Link
     * @throws IOException if an IO error occurs while checking the file
     */
    @Throws(IOException::class)
    private fun isSymlink(file: File): Boolean {
        var file: File? = file
        if (file!!.parent != null) {
            // Canonicalizing only the parent means symlinks higher up the path do not count; only
            // the last element is compared.
            val fileInCanonicalDir = File(file.parentFile?.canonicalFile, file.name)
            file = fileInCanonicalDir
        }
        return file!!.canonicalFile != file.absoluteFile
    }

    private const val TEMP_DIRECTORY_ITERATION_LIMIT = 10000
    private const val BUFFER_SIZE = 8192
}
