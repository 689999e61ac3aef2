package com.solvolio.utility;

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
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtility {

    /**
     * If both OVERWRITE_EXISTING and SKIP_EXISTING are given, SKIP_EXISTING is checked first for
     * existing files.
     */
    public enum UnzipOption {
        /**
         * Overwrites files if they already exist during unzip
         */
        OVERWRITE_EXISTING,
        /**
         * If a file already exists then it will be skipped
         */
        SKIP_EXISTING,
        /**
         * Prunes any files that were already in the directory but not found
         * within the zip file
         */
        PRUNE,
    }
    
    /**
     * Unzip the file into the directory that the zip is located in.
     * @param zip The zip file to unzip
     * @return True on success unzipping, False on failure.
     */
    
    public static boolean unzip(File zip, ProgressListener listener, Set<String> excludedEntries)
    {
        // Always overwrites. The stream opened here is closed whether or not the unzip succeeds.
        if(!zip.exists())
        {
            return false;
        }
        
        BufferedInputStream inputStream;
        try
        {
            inputStream = new BufferedInputStream(new FileInputStream(zip), 8192);
        }
        catch(FileNotFoundException e)
        {
            return false;
        }

        try
        {
            // The zip file's length is the content length, so progress is compressed bytes over
            // file size.
            return unzip(inputStream, zip.getParentFile(), EnumSet.of(UnzipOption.OVERWRITE_EXISTING), zip.length(), listener, excludedEntries);
        }
        finally
        {
            StreamUtility.closeQuietly(inputStream);
        }
    }
    
    /**
     * options and excludedEntries must not be null; listener may be null. Returns false on the
     * first failing entry, and entries already written stay on disk.
     */
    public static boolean unzip(InputStream zipStream, File outputDir, EnumSet<UnzipOption> options, long contentLength, ProgressListener listener, Set<String> excludedEntries)
    {       
        // Only the last directory level is created here.
        if(!outputDir.exists())
        {
            if(!outputDir.mkdir())
            {
                return false;
            }
        }
        
        long contentBytesRead = 0L;
        
        // Snapshot of what was in outputDir before extraction. With PRUNE, files still in this set
        // at the end are deleted.
        HashSet<File> allExistingFiles = new HashSet<File>(FileUtility.listFilesRecusively(outputDir));
        
        byte[] buffer = new byte[8192];
        
        try
        {
            // The trailing separator makes the prefix check reject a sibling such as "out2" when
            // outputDir is "out".
            final String outputDirPrefix = outputDir.getCanonicalPath() + File.separator;
            ZipInputStream zipInputStream = new ZipInputStream(zipStream);
            ZipEntry current;
            while((current = zipInputStream.getNextEntry()) != null)
            {
                // Entry names are lowercased with the US locale before lookup, so excludedEntries
                // must hold lowercase names.
                if(excludedEntries.contains(current.getName().toLowerCase(Locale.US)))
                {
                    contentBytesRead += current.getCompressedSize();
                    
                    float progress = (float)contentBytesRead / contentLength;
                    if(listener != null)
                    {
                        listener.onProgress(progress);
                    }
                    
                }
                else
                {
                    final File newFile = new File(outputDir, current.getName());
                    // Refuse entries that would land outside the output directory
                    if(!newFile.getCanonicalPath().startsWith(outputDirPrefix))
                    {
                        Log.w(TAG, "Entry outside of output directory: " + current.getName());
                        closeQuietly(zipInputStream);
                        return false;
                    }
                    if(allExistingFiles.contains(newFile) && options.contains(UnzipOption.SKIP_EXISTING))
                    {
                        contentBytesRead += current.getCompressedSize();
                        
                        float progress = (float)contentBytesRead / contentLength;
                        if(listener != null)
                        {
                            listener.onProgress(progress);
                        }
                        
                        allExistingFiles.remove(newFile);
                    }
                    else if(!current.isDirectory())
                    {
                        // With neither OVERWRITE_EXISTING nor SKIP_EXISTING, an existing file
                        // makes the whole unzip fail.
                        if(allExistingFiles.contains(newFile) && !options.contains(UnzipOption.OVERWRITE_EXISTING))
                        {
                            Log.w(TAG, "Not overwriting file: " + newFile.getAbsolutePath());
                            closeQuietly(zipInputStream);
                            return false;
                        }
                        
                        allExistingFiles.remove(newFile);

                        // Entries can arrive without their directory entries, so missing parent
                        // folders are created here.
                        Files.createParentDirs(newFile);

                        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(newFile), 8192);

                        int bytesRead;
                        
                        final long expectedBytes = current.getSize();
                        final long expectedCompressedBytes = current.getCompressedSize();
                        while((bytesRead = zipInputStream.read(buffer)) != -1)
                        {
                            outputStream.write(buffer, 0, bytesRead);
                        
                            // Figure the percentage of overall size it took to get to this point
                            float percentExpanded = bytesRead / (float)expectedBytes;
                            // The chunk's share of the expanded size is scaled to compressed
                            // bytes. For example, 4096 of 16384 expanded bytes with 8000
                            // compressed adds 2000.
                            long compressedBytesRead = (long)(percentExpanded * expectedCompressedBytes);
                            
                            contentBytesRead += compressedBytesRead;
                            
                            float progress = (float)contentBytesRead / contentLength;

                            if(listener != null)
                            {
                                listener.onProgress(progress);
                            }
                        }

                        outputStream.close();
                    }
                    else
                    {
                        contentBytesRead += current.getCompressedSize();
                        
                        float progress = (float)contentBytesRead / contentLength;
                        if(listener != null)
                        {
                            listener.onProgress(progress);
                        }
                        
                        allExistingFiles.remove(newFile);
                        
                        // Since we'll create the parent directories
                        // automatically, if the directory is empty then the
                        // directory will have not be explicitly created so we
                        // need to do it here
                        if(!newFile.isDirectory() && newFile.mkdir() == false)
                        {
                            Log.w(TAG, "Failed to create directory: " + newFile.getAbsolutePath());
                            closeQuietly(zipInputStream);
                            return false;
                        }
                        
                        // We stored the exact directories so also remove parent
                        // directories
                        File parentFile = newFile.getParentFile();
                        // Walks every ancestor up to the file system root and removes each from
                        // the prune set.
                        while(parentFile != null)
                        {
                            allExistingFiles.remove(parentFile);
                            parentFile = parentFile.getParentFile();
                        }
                    }
                }
                // Closing the entry moves the stream to the next one; any error here is ignored.
                closeEntryQuietly(zipInputStream);
            }
        }
        catch(IOException e)
        {
            Log.e(TAG, "Error unzipping", e);
            return false;
        }
        
        if(options.contains(UnzipOption.PRUNE))
        {
            // Remove any files that were not found in the zip file, starting
            // with files and then folders
            for(Iterator<File> it = allExistingFiles.iterator(); it.hasNext(); )
            {
                final File currentFile = it.next();
                if(!currentFile.isDirectory())
                {
                    FileUtility.deleteRecursively(currentFile);
                    it.remove();
                }
            }
            
            for(final File currentFile : allExistingFiles)
            {
                // Safe to walk along the remaining set, no matter the order
                // The folders may have contained subfolders, or a missing file.
                // Check for this and if they don't then it's safe to delete.
                if(currentFile.exists() && hasFilesRecursive(currentFile) == false)
                {
                    if(FileUtility.deleteRecursively(currentFile) == false)
                    {
                        // Files already pruned stay deleted when a directory delete fails.
                        return false;
                    }
                }
            }
        }
        
        if(listener != null)
        {
            // Progress is set to exactly 1.0 on success, since the per-chunk estimates need not
            // add up to it.
            listener.onProgress(1.0f);
        }
        
        return true;
    }
        
    /**
     * Consumes entries until one matches by exact, case-sensitive name. The stream is left at that
     * entry's data; null means every entry was consumed.
     */
    public static ZipEntry findEntry(final ZipInputStream zipInputStream, final String zipEntryName) throws IOException {
        ZipEntry entry;
        while ((entry = zipInputStream.getNextEntry()) != null) {
            if (entry.getName().equals(zipEntryName)) {
                break;
            }

            closeEntryQuietly(zipInputStream);
        }
        return entry;
    }

    public static void closeQuietly(ZipInputStream zipInputStream)
    {
        if(zipInputStream == null)
        {
            return;
        }
        
        try
        {
            // Best effort: both exception types are swallowed.
            zipInputStream.close();
        }
        catch(IOException | ArrayIndexOutOfBoundsException e)
        {
            return;
        }
    }
    
    private static void closeEntryQuietly(ZipInputStream zipInputStream)
    {
        try
        {
            zipInputStream.closeEntry();
        }
        catch(IOException | ArrayIndexOutOfBoundsException e)
        {
            return;
        }
    }
    
    /**
     * Returns false for a missing path or for a tree that holds only directories.
     */
    private static boolean hasFilesRecursive(File aFile)
    {
        // Manually check existence, don't raise file not found
        if (aFile.exists())
        {
            if(aFile.isDirectory() == false)
            {
                // If it is not a directory, but it's here, it's a file, mainly
                // looking for the file.
                return true;               
            }
            
            // It must be a directory, dig on in
            for(File child : aFile.listFiles())
            {
                if(hasFilesRecursive(child))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    static private final String TAG = ZipUtility.class.getName();
}
