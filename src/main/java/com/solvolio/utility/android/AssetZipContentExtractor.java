/*
 * Extracts one named entry from a zip stored in the app's assets into a file under a base
 * directory, and returns that file. Each call opens the asset zip again and scans it with
 * ZipUtility until the entry is found. If the output file already exists, the zip is not read at
 * all, so later calls reuse an earlier extraction.
 */
package com.solvolio.utility.android;

import android.content.res.AssetManager;
import android.util.Log;

import com.solvolio.utility.StreamUtility;
import com.solvolio.utility.ZipUtility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipInputStream;

public final class AssetZipContentExtractor
{
    private final AssetManager m_assetManager;
    private final String m_assetZipFile;
    private final File m_baseOutputDir;

    public AssetZipContentExtractor(AssetManager assetManager, String assetZipFile, File baseOutputDir)
    {
        m_assetManager = assetManager;
        m_assetZipFile = assetZipFile;
        m_baseOutputDir = baseOutputDir;
    }

    public File getLocalZipEntry(String zipEntryName)
    {
        File outFile = new File(m_baseOutputDir, zipEntryName);
        // An existing file is returned as is, without comparing it to the zip entry.
        if (outFile.exists())
            return outFile;

        ZipInputStream stream = null;
        try
        {
            stream = new ZipInputStream(new BufferedInputStream(m_assetManager.open(m_assetZipFile)));

            if (ZipUtility.findEntry(stream, zipEntryName) == null)
                return null;

            outFile.getParentFile().mkdirs();

            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outFile));
            // If the copy fails, the partial file is deleted so that the existence check above
            // won't return it later.
            if (!StreamUtility.copy(stream, outputStream))
            {
                StreamUtility.closeQuietly(outputStream);
                outFile.delete();
                return null;
            }

            StreamUtility.closeQuietly(outputStream);

            return outFile;
        }
        catch (IOException e)
        {
            Log.e("AssetZipContentExtractor", "Failed while reading zip stream from " + m_assetZipFile, e);
        }
        finally
        {
            ZipUtility.closeQuietly(stream);
        }
        return null;
    }
}
