/*
 * Downloads one resource in the background in two stages. It fetches a bundle zip, reads the
 * resource file URL from its resourcefile.json entry, and downloads that file into a new temporary
 * directory. Progress is published as broadcasts, scaled into the start and allotted window the
 * caller passes, with the bundle taking the first tenth. Afterwards the result is recorded in the
 * library catalog, the directory is deleted on failure, and onPostExecute reports the outcome to
 * the tracker and hands everything to the service's setDownloadComplete.
 */
package com.solvolio.commonlogos;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.ILibraryCatalog;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.SharedResourceDisplayTrackerUtility;
import com.solvolio.digitallibrary.web.ResourceFileInfo;
import com.solvolio.digitallibrary.web.ResourceService;
import com.solvolio.utility.FileUtility;
import com.solvolio.utility.JsonUtility;
import com.solvolio.utility.ProgressListener;
import com.solvolio.utility.UriUtility;
import com.solvolio.utility.ZipUtility;
import com.solvolio.utility.android.CrashUtility;
import com.solvolio.utility.android.OurAsyncTask;
import com.solvolio.utility.net.HttpUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URI;
import java.util.zip.ZipInputStream;

/**
 * Task that actually downloads a resource.
 */
public final class DownloadResourceTask extends OurAsyncTask<Void, Float, Boolean> {
    /**
     * Share of this task's own 0 to 1 progress given to the bundle stage; the resource file gets
     * the remaining 0.9.
     */
    private static final float BUNDLE_DOWNLOAD_PERCENTAGE = 0.1f;

    /**
     * Together with m_allottedProgress this maps task progress into the overall progress: with
     * start 0.5 and allotted 0.25, a task fraction of 0.4 is broadcast as 0.6.
     */
    private final float m_startProgress;
    private final float m_allottedProgress;
    private final ResourceDownloadService m_resourceDownloadService;
    private final IResourceInfo m_resourceInfo;
    private final DownloadReason m_downloadReason;

    private Uri m_resourceUri;

    private File m_downloadDirectory;
    private File m_resourceFile;

    /**
     * Starts at 0 and advances by 0.1 after the bundle, which gives the file stage its starting
     * offset.
     */
    private float m_accumulatedProgress;

    public DownloadResourceTask(ResourceDownloadService resourceDownloadService, IResourceInfo resourceInfo, DownloadReason downloadReason, float startProgress, float allottedProgress) {
        m_resourceDownloadService = resourceDownloadService;
        m_resourceInfo = resourceInfo;
        m_downloadReason = downloadReason;
        m_startProgress = startProgress;
        m_allottedProgress = allottedProgress;
    }

    public String getResourceId() {
        return m_resourceInfo.getResourceId();
    }

    public DownloadReason getDownloadReason() {
        return m_downloadReason;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Set before any download step so that onPostExecute can pass the URI to the service even
        // after a failure.
        m_resourceUri = LogosUriUtility.createLogosResUri(m_resourceInfo.getResourceId());

        SharedResourceDisplayTrackerUtility.trackResourceDownloadBegin(m_resourceInfo.getResourceId());

        boolean success = doDownloadResource();

        Log.d(TAG, "DoDownloadResource success=" + success);
        CrashUtility.logMessage(Log.DEBUG, TAG, "DoDownloadResource success=" + success);

        // Set download complete in our catalog.
        ILibraryCatalog libraryCatalog = LogosServices.getLibraryCatalog();

        // The catalog is told the outcome even on failure. The non-short-circuit &= always makes
        // the call, and the task succeeds only if both the download and the catalog update did.
        success &= libraryCatalog.trySetDownloadedResource(m_resourceInfo.getResourceId(), m_downloadReason, success);

        Log.d(TAG, "SetDownloadedResource success=" + success);
        CrashUtility.logMessage(Log.DEBUG, TAG, "SetDownloadedResource success=" + success);

        // On success the directory is kept and passed to the service. A directory that was never
        // created stays null and is skipped.
        if (!success && m_downloadDirectory != null) {
            FileUtility.deleteRecursively(m_downloadDirectory);
        }

        return success;
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        Intent progressIntent = new Intent(ResourceDownloadService.getProgressAction());

        progressIntent.putExtra("ResourceId", m_resourceInfo.getResourceId());

        // Scales the task fraction into the caller's window before broadcasting.
        progressIntent.putExtra("progress", m_startProgress + progress[0] * m_allottedProgress);

        m_resourceDownloadService.sendBroadcast(progressIntent);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // A null result is treated as failure.
        if (success == null) {
            success = false;
        }

        String localFileName = null;
        if (m_resourceFile != null) {
            localFileName = m_resourceFile.getName();
        }

        final String resourceId = m_resourceInfo.getResourceId();

        // A cancelled task is tracked as cancelled even if the download finished; the service
        // still receives both the success and cancelled flags.
        if (isCancelled()) {
            SharedResourceDisplayTrackerUtility.trackResourceDownloadCancel(resourceId);

            if (!success) {
                Log.i(TAG, "Download cancelled and aborted " + resourceId);
            } else {
                Log.i(TAG, "Download cancelled but was already completed " + resourceId);
            }
        } else {
            if (success) {
                SharedResourceDisplayTrackerUtility.trackResourceDownloadSuccess(resourceId);

                Log.i(TAG, "Download successful " + resourceId);
            } else {
                SharedResourceDisplayTrackerUtility.trackResourceDownloadFail(resourceId);

                Log.i(TAG, "Download failed " + resourceId);
            }
        }

        m_resourceDownloadService.setDownloadComplete(this, m_resourceInfo, m_downloadReason, m_resourceUri, m_downloadDirectory, success, isCancelled(), localFileName);
    }

    /**
     * Each failure returns false right away. m_downloadDirectory is assigned before any download,
     * so doInBackground can delete it after any later failure.
     */
    private boolean doDownloadResource() {
        if (isCancelled()) {
            return false;
        }

        String resourceId = m_resourceInfo.getResourceId();

        m_downloadDirectory = ResourceDownloadHelper.createTempDirectory();

        if (m_downloadDirectory == null || !m_downloadDirectory.exists()) {
            return false;
        }

        Log.i(TAG, "Downloading bundle " + resourceId);

        ResourceService resourceService = new ResourceService();

        File bundleFile = new File(m_downloadDirectory, "bundle.tmp");
        // The bundle gets its own ProgressAdapter covering task progress 0 to 0.1.
        boolean success = resourceService.downloadBundle(resourceId, bundleFile,
                new ProgressAdapter(m_accumulatedProgress, BUNDLE_DOWNLOAD_PERCENTAGE), getWorkState());

        // The service is closed whether or not the bundle download succeeded.
        resourceService.close();

        if (!success) {
            return false;
        }

        m_accumulatedProgress += BUNDLE_DOWNLOAD_PERCENTAGE;

        String relativeUri = null;

        try {
            ZipInputStream zipStream = new ZipInputStream(new FileInputStream(bundleFile));

            // The JSON is parsed from the zip stream positioned at the found entry. A missing
            // entry or a null parse leaves relativeUri null, which fails the check below.
            if (ZipUtility.findEntry(zipStream, "resourcefile.json") != null) {
                ResourceFileInfo fileInfo = JsonUtility.fromJson(new InputStreamReader(zipStream), ResourceFileInfo.class);

                if (fileInfo != null) {
                    relativeUri = fileInfo.getUrl();
                }
            } else {
                Log.e(TAG, "Could not open entry for resourcefile.json for " + resourceId);
            }

            ZipUtility.closeQuietly(zipStream);
        } catch (IOException e) {
            Log.e(TAG, "Error opening resourceFile.json from downloaded bundle", e);
            return false;
        }

        if (isCancelled()) {
            return false;
        }

        if (relativeUri == null) {
            return false;
        }

        URI resourceUri = ResourceService.normalizeResourceUri(relativeUri, null);

        // if it's a logos4 file, prefer the .lbsevp file when it exists
        if (relativeUri.endsWith(".logos4")) {
            // The candidate adds ".lbsevp" to the full normalized URI, so ".../x.logos4" becomes
            // ".../x.logos4.lbsevp", and it is used only if an HTTP existence check finds it.
            URI lbsevpResourceUri = URI.create(resourceUri.toString() + ".lbsevp");

            if (HttpUtility.fileExists(lbsevpResourceUri)) {
                resourceUri = lbsevpResourceUri;
            }
        }

        String filename = UriUtility.getFilename(resourceUri);
        // Without a file name there is no local path to write to, so the download fails.
        if (filename == null) {
            return false;
        }

        m_resourceFile = new File(m_downloadDirectory, filename);

        Log.i(TAG, "Downloading resource for resourceId=" + resourceId);

        try {
            HttpUtility.downloadToFile(resourceUri, m_resourceFile,
                    new ProgressAdapter(m_accumulatedProgress, 1f - BUNDLE_DOWNLOAD_PERCENTAGE), getWorkState());

            // Only an existing zero-byte file is rejected here.
            if (m_resourceFile.isFile() && m_resourceFile.length() == 0) {
                Log.e(TAG, "Error downloaded resource file was 0 bytes for resource " + resourceId);
                return false;
            }
        } catch (InterruptedIOException e) {
            Log.i(TAG, "Download resource file canceled");
            return false;
        } catch (IOException e) {
            Log.e(TAG, "Error downloading resource file " + resourceId, e);
            return false;
        }

        return true;
    }

    /**
     * Maps one stage's 0 to 1 progress into task progress and throttles publishing, so a
     * file-stage value of 0.5 publishes 0.1 + 0.9 × 0.5 = 0.55.
     */
    private class ProgressAdapter implements ProgressListener {
        private final float m_startProgress;
        private final float m_percentage;

        /**
         * Starts at 0, so the first publish needs progress above 0.01 unless the stage reports
         * completion.
         */
        private float m_publishedPogress = 0;

        private ProgressAdapter(float startProgress, float percentage) {
            m_startProgress = startProgress;
            m_percentage = percentage;
        }

        @Override
        public void onProgress(float progress) {
            // Publishes only when progress has moved more than 0.01 past the last published value,
            // or when it reaches exactly 1, so completion is always published.
            if (progress - m_publishedPogress > 0.01 || progress == 1) {
                publishProgress(m_startProgress + m_percentage * progress);
                m_publishedPogress = progress;
            }
        }
    }

    private static final String TAG = DownloadResourceTask.class.getName();
}
