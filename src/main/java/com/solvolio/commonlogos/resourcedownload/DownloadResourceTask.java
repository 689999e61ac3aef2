/*
 * Downloads one resource on a background thread in two steps: it fetches the resource bundle to
 * bundle.tmp in a new temporary directory, reads resourcefile.json from that zip to learn the
 * resource file URL, and then downloads that file beside it. doInBackground runs the download,
 * reports the outcome to the library catalog, and deletes the temporary directory on failure.
 * onPostExecute records tracking events and hands the directory, file name and outcome to
 * ResourceDownloadService. ProgressAdapter scales progress from both steps into this task's share,
 * and onProgressUpdate broadcasts it. Cancellation is checked between steps and through the work
 * state passed to the network calls.
 */
package com.solvolio.commonlogos.resourcedownload;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.file.ZipUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.data.network.HttpUtility;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.SharedResourceDisplayTrackerUtility;
import com.solvolio.digitallibrary.web.ResourceFileInfo;
import com.solvolio.digitallibrary.web.ResourceService;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URI;
import java.util.function.Consumer;
import java.util.zip.ZipInputStream;

/**
 * AsyncTask to download a resource.
 * The result of the download is passed to {@link ResourceDownloadService}.
 * Progress of the download is broadcast through {@link ResourceDownloadService}
 * as set by {@link #publishProgress(Float[])}.
 */
public final class DownloadResourceTask extends OurAsyncTask<Void, Float, Boolean> {
  private static final String TAG = "com.solvolio.commonlogos.resourcedownload.DownloadResourceTask";
  private final DownloadReason m_downloadReason;
  private final ResourceDownloadService m_resourceDownloadService;

  private final IResourceInfo m_resourceInfo;
  /**
   * Together with m_allottedProgress, this maps the task's own 0..1 progress into the overall
   * range that is broadcast to listeners.
   */
  private final float m_startProgress;
  private final float m_allottedProgress;
  /**
   * Set during doInBackground and read in onPostExecute; m_downloadDirectory and m_resourceFile
   * stay null if the run stops before they are created.
   */
  private Uri m_resourceUri;
  private File m_downloadDirectory;
  private File m_resourceFile;
  /**
   * Share of this task's progress already finished; each ProgressAdapter takes its value at the
   * moment the adapter is constructed.
   */
  private float m_accumulatedProgress;

  /**
   * @param startProgress overall progress at which this task starts.
   * @param allottedProgress number between 0 to 1.0 for how much of the overall progress this task takes.
   */
  public DownloadResourceTask(
      ResourceDownloadService resourceDownloadService,
      IResourceInfo resourceInfo,
      DownloadReason downloadReason,
      float startProgress,
      float allottedProgress) {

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
    boolean success;
    m_resourceUri = LogosUriUtility.createLogosResUri(m_resourceInfo.getResourceId());

    SharedResourceDisplayTrackerUtility.trackResourceDownloadBegin(m_resourceInfo.getResourceId());
    success = doDownloadResource();
    Log.d(TAG, "DoDownloadResource success=" + success);
    CrashUtility.logMessage(TAG, "DoDownloadResource success=" + success);
    // The catalog is called even after a failed download, with the outcome passed in; the task
    // succeeds only when both the download and the catalog update succeed.
    success &= LogosServices.getLibraryCatalog()
        .trySetDownloadedResourceBlocking(m_resourceInfo.getResourceId(), m_downloadReason,
            success);
    Log.d(TAG, "SetDownloadedResource success=" + success);
    CrashUtility.logMessage(TAG, "SetDownloadedResource success=" + success);

    // Removes partial files on any failure; the null check covers runs that stopped before the
    // temporary directory was made.
    if (!success && m_downloadDirectory != null) {
      FileUtility.deleteRecursively(m_downloadDirectory);
    }

    return success;
  }

  @Override
  protected void onPostExecute(Boolean success) {
    // A null result counts as failure.
    success = success != null && success;

    String resourceFileName = null;
    if (m_resourceFile != null) {
      resourceFileName = m_resourceFile.getName();
    }

    String resourceId = m_resourceInfo.getResourceId();
    // A cancelled task can still report success when the download finished before the cancellation
    // took effect.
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
    m_resourceDownloadService.setDownloadComplete(this, m_resourceInfo, m_downloadReason,
        m_resourceUri, m_downloadDirectory, success, isCancelled(),
        resourceFileName);
  }

  @Override
  protected void onProgressUpdate(Float... values) {
    Intent intent = new Intent(ResourceDownloadService.getProgressAction());
    intent.putExtra("ResourceId", m_resourceInfo.getResourceId());
    // Example: startProgress 0.5, allottedProgress 0.4 and value 0.25 give 0.5 + 0.25 * 0.4 = 0.6.
    intent.putExtra("progress",
        m_startProgress + values[0] * m_allottedProgress);

    m_resourceDownloadService.sendBroadcast(intent);
  }

  private boolean doDownloadResource() {
    if (isCancelled()) {
      return false;
    }

    String resourceId = m_resourceInfo.getResourceId();
    // Returns null when creation fails; a returned directory that does not exist also aborts the
    // download.
    m_downloadDirectory = ResourceDownloadHelper.createTempDirectory();
    if (m_downloadDirectory == null || !m_downloadDirectory.exists()) {
      return false;
    }

    File bundlePath;
    // Download bundle.
    {
      Log.i(TAG, "Downloading bundle " + resourceId);
      ResourceService service = new ResourceService();
      bundlePath = new File(m_downloadDirectory, "bundle.tmp");
      // Bundle download is reported as the first 10% of progress.
      float totalProgressPercentage = 0.1F;
      boolean downloadBundleSucceeded = service.downloadBundle(resourceId, bundlePath,
          new ProgressAdapter(m_accumulatedProgress, totalProgressPercentage), getWorkState());
      // Closed before the result is checked, so the service is released on both the success and
      // failure paths.
      service.close();
      if (!downloadBundleSucceeded) {
        return false;
      }
      // Makes the resource file step start its progress at 0.1.
      m_accumulatedProgress += totalProgressPercentage;
    }

    // Get resource download url (from within the bundle).
    String resourceFileUrl = null;
    {
      // Open the zip file and progress through entries until resourcefile.json is found.
      try {
        ZipInputStream stream = new ZipInputStream(new FileInputStream(bundlePath));
        // When the entry is found, the JSON is read directly from the zip stream, which then
        // yields that entry's bytes.
        if (ZipUtility.findEntry(stream, "resourcefile.json") != null) {
          ResourceFileInfo resourceFileInfo =
              JsonUtility.fromJson(new InputStreamReader(stream), ResourceFileInfo.class);
          if (resourceFileInfo != null) {
            resourceFileUrl = resourceFileInfo.getUrl();
          }
        } else {
          Log.e(TAG, "Could not open entry for resourcefile.json for " +
              resourceId);
        }
        ZipUtility.closeQuietly(stream);
      } catch (IOException e) {
        Log.e(TAG, "Error opening resourceFile.json from downloaded bundle", e);
        return false;
      }
    }

    if (isCancelled()) {
      return false;
    }

    // Covers a missing entry, a null parse result and a null URL.
    if (resourceFileUrl == null) {
      return false;
    }

    URI resourceFileUri = ResourceService.normalizeResourceUri(resourceFileUrl, null);
    // For a .logos4 resource, use the .lbsevp variant if the server has one.
    if (resourceFileUrl.endsWith(".logos4")) {
      URI resourceFileUriLbsevp = URI.create(resourceFileUri.toString() + ".lbsevp");
      if (HttpUtility.fileExists(resourceFileUriLbsevp)) {
        resourceFileUri = resourceFileUriLbsevp;
      }
    }

    // The local file keeps the server's file name, so switching to the .lbsevp variant also
    // changes the name of m_resourceFile, which onPostExecute passes to the service.
    String fileNameWithVersion = UriUtility.getFilename(resourceFileUri);
    if (fileNameWithVersion == null) {
      return false;
    }
    m_resourceFile = new File(m_downloadDirectory, fileNameWithVersion);

    Log.i(TAG, "Downloading resource for resourceId=" + resourceId);

    // Resource file download is reported as the remaining 90% of progress.
    float totalProgressPercentage = 0.9F;
    try {
      HttpUtility.downloadToFile(resourceFileUri, m_resourceFile,
          new ProgressAdapter(m_accumulatedProgress, totalProgressPercentage), getWorkState());

      // A zero-sized downloaded file counts as a failure.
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
   * Converts a step's 0..1 progress into task progress and publishes only when the change is
   * noticeable.
   */
  private class ProgressAdapter implements Consumer<Float> {
    private float m_publishedPogress = 0.0F;
    private final float m_startProgress;
    private final float m_percentage;

    private ProgressAdapter(float startProgress, float percentage) {
      m_startProgress = startProgress;
      m_percentage = percentage;
    }

    @Override
    public void accept(Float progress) {
      // Only update if significant change in progress.
      if (progress - m_publishedPogress > 0.01 || progress == 1.0) {
        // Example: start 0.1, percentage 0.9 and progress 0.5 give 0.1 + 0.45 = 0.55; the next
        // publish needs progress above 0.51, or exactly 1.0.
        publishProgress(m_startProgress + progress * m_percentage);
        m_publishedPogress = progress;
      }
    }
  }
}
