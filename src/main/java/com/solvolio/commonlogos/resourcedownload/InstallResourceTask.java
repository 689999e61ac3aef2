/*
 * Installs a resource already fetched into a download directory. It unzips bundle.tmp while
 * skipping cover.jpg, deletes the bundle, reads metadata.json and resourcefile.json and checks
 * that both name the expected resource, then hands the resource file to ResourceManager.
 * doInBackground reports the outcome and the parsed metadata to the library catalog and deletes
 * the whole directory on failure. onPostExecute logs the outcome and calls
 * ResourceDownloadService.setInstallComplete. Progress is split 90% for unzipping and 10% for the
 * final install, then broadcast scaled into this task's share of overall progress.
 */
package com.solvolio.commonlogos.resourcedownload;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.common.collect.Lists;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.core.utility.file.FileUtility;
import com.solvolio.core.utility.file.UriUtility;
import com.solvolio.core.utility.file.ZipUtility;
import com.solvolio.data.infrastructure.json.JsonUtility;
import com.solvolio.digitallibrary.DownloadReason;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceManager;
import com.solvolio.digitallibrary.web.ResourceFileInfo;
import com.solvolio.digitallibrary.web.ResourceMetadata;
import com.solvolio.utility.CrashUtility;
import com.solvolio.utility.asyncwork.OurAsyncTask;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * AsyncTask to install a resource previously downloaded by {@link DownloadResourceTask}.
 * The result of the install is passed to {@link ResourceDownloadService}.
 * Progress of the install is broadcast through {@link ResourceDownloadService}
 * as set by {@link #publishProgress(Float[])}.
 */
public class InstallResourceTask extends OurAsyncTask<Void, Float, Boolean> {
  private static final String TAG = "com.solvolio.commonlogos.resourcedownload.InstallResourceTask";
  private final DownloadReason m_downloadReason;
  private final ResourceDownloadService m_resourceDownloadService;

  private final File m_downloadDirectory;
  private final IResourceInfo m_resourceInfo;
  private final float m_startProgress;
  private final float m_allottedProgress;
  /**
   * Not used during the install itself; it is only passed back to the service in
   * setInstallComplete.
   */
  private final boolean m_embedded;
  private Uri m_resourceUri;
  /**
   * May be null; doInstallResource then derives it from the URL in resourcefile.json.
   */
  private String m_downloadResourceFileName;
  private float m_accumulatedProgress;
  /**
   * Both fields are filled by doInstallResource and may still be null when it stops early; they
   * are passed to the catalog either way.
   */
  private ResourceFileInfo m_resourceFileInfo;
  private ResourceMetadata m_metadata;

  /**
   * @param startProgress overall progress at which this task starts.
   * @param allottedProgress number between 0 to 1.0 for how much of the overall progress this task takes.
   */
  public InstallResourceTask(
      ResourceDownloadService resourceDownloadService,
      IResourceInfo resourceInfo,
      DownloadReason downloadReason,
      float startProgress,
      float allottedProgress,
      File downloadDirectory,
      boolean embedded, String downloadResourceFileName) {

    m_resourceDownloadService = resourceDownloadService;
    m_resourceInfo = resourceInfo;
    m_downloadReason = downloadReason;
    m_startProgress = startProgress;
    m_allottedProgress = allottedProgress;
    m_downloadDirectory = downloadDirectory;
    m_downloadResourceFileName = downloadResourceFileName;
    m_embedded = embedded;
  }

  public String getResourceId() {
    return m_resourceInfo.getResourceId();
  }

  @Override
  protected Boolean doInBackground(Void... voids) {
    boolean success;
    m_resourceUri = LogosUriUtility.createLogosResUri(m_resourceInfo.getResourceId());
    success = doInstallResource();
    Log.d(TAG, "DoInstallResource success=" + success);
    // The catalog receives the install outcome even on failure; the task succeeds only if both the
    // install and the catalog update succeed.
    success &= LogosServices.getLibraryCatalog()
        .trySetInstalledResourceBlocking(m_resourceInfo.getResourceId(), m_metadata,
            m_resourceFileInfo, m_downloadReason, success);
    Log.d(TAG, "SetInstalledResource success=" + success);

    // On any failure the whole download directory is deleted, including the downloaded resource
    // file.
    if (!success) {
      FileUtility.deleteRecursively(m_downloadDirectory);
    }
    return success;
  }

  @Override
  protected void onPostExecute(Boolean success) {
    // A null result counts as failure.
    success = success != null && success;

    if (isCancelled()) {
      String logContent = "Install cancelled ";
      if (!success) {
        logContent += "and aborted";
      } else {
        logContent += "but already finished";
      }
      logOutcome(logContent);
    } else {
      String logContent = "Install ";
      if (success) {
        logContent += "successful";
      } else {
        logContent += "failed";
      }
      logOutcome(logContent);
    }
    // Called for success, failure and cancellation alike; the flags passed here tell them apart.
    m_resourceDownloadService.setInstallComplete(this, m_resourceInfo, m_resourceUri, m_embedded,
        success, isCancelled());
  }

  @Override
  protected void onProgressUpdate(Float... values) {
    Intent intent = new Intent(ResourceDownloadService.getProgressAction());
    intent.putExtra("ResourceId", m_resourceInfo.getResourceId());
    // Same mapping as in DownloadResourceTask: startProgress plus the task's 0..1 value times
    // allottedProgress.
    intent.putExtra("progress",
        m_startProgress + values[0] * m_allottedProgress);
    m_resourceDownloadService.sendBroadcast(intent);
  }

  private boolean doInstallResource() {
    final String resourceId = m_resourceInfo.getResourceId();

    // Unzip bundle.
    {
      // Same name DownloadResourceTask uses for the downloaded bundle.
      File bundlePath = new File(m_downloadDirectory, "bundle.tmp");
      Log.i(TAG, "Unzipping bundle " + resourceId);
      // Unzipping is reported as the first 90% of progress.
      float totalProgressPercentage = 0.9F;
      // Entries named cover.jpg are skipped during extraction.
      ArrayList<String> ignoreFiles = Lists.newArrayList("cover.jpg");
      HashSet<String> ignoreFilesHash = new HashSet<>(ignoreFiles);
      boolean unzipSucceeded =
          ZipUtility.unzip(bundlePath, new ProgressAdapter(m_accumulatedProgress,
              totalProgressPercentage), ignoreFilesHash);
      if (!unzipSucceeded) {
        return false;
      }

      // Progress stands at 0.9 after unzipping; the final step adds the remaining 0.1.
      m_accumulatedProgress += totalProgressPercentage;
      if (isCancelled()) {
        return false;
      }

      // A bundle that cannot be deleted aborts the install, and the failure path then deletes the
      // whole directory.
      boolean deleteBundleSucceeded = FileUtility.deleteRecursively(bundlePath);
      if (!deleteBundleSucceeded) {
        return false;
      }
    }

    // Read metadata.json from unzipped bundle.
    {
      Log.i(TAG, "Extracting metadata.json " + resourceId);
      // Read from the download directory, so this step relies on the unzip having placed
      // metadata.json there; a null result aborts.
      m_metadata = JsonUtility.fromJson(
          new File(m_downloadDirectory, "metadata.json"),
          ResourceMetadata.class);
      if (m_metadata == null) {
        return false;
      }

      // Rejects a bundle whose metadata names a different resource.
      if (!m_resourceInfo.getResourceId().equals(m_metadata.resourceId)) {
        Log.e(TAG, "metadata.json resource id " + m_metadata.resourceId +
            " does not match expected resource id " + m_resourceInfo.getResourceId());
        return false;
      }
    }

    if (isCancelled()) {
      return false;
    }

    // Read resourcefile.json from unzipped bundle.
    {
      Log.i(TAG, "Extracting resourcefile.json " + resourceId);
      m_resourceFileInfo = JsonUtility.fromJson(
          new File(m_downloadDirectory, "resourcefile.json"),
          ResourceFileInfo.class);
      // Both values are needed below: the URL as a fallback source of the file name, and the
      // version for ResourceManager.
      if (m_resourceFileInfo == null || m_resourceFileInfo.getUrl() == null ||
          m_resourceFileInfo.getVersion() == null) {
        return false;
      }

      if (!m_resourceInfo.getResourceId().equals(m_resourceFileInfo.getResourceId())) {
        Log.e(TAG, "resourcefile.json resource id " +
            m_resourceFileInfo.getResourceId() +
            " does not match expected resource id " + m_resourceInfo.getResourceId());
        return false;
      }
    }

    if (isCancelled()) {
      return false;
    }

    // Install the resource file.
    {
      // A file name that was passed in is used as is; otherwise the name comes from the
      // resourcefile.json URL. That name can differ from the file actually downloaded, for example
      // when DownloadResourceTask fetched the .lbsevp variant.
      if (m_downloadResourceFileName == null) {
        URI resourceFileInfoUri = URI.create(m_resourceFileInfo.getUrl());
        String filenameFromUri = UriUtility.getFilename(resourceFileInfoUri);
        if (filenameFromUri == null) {
          return false;
        }
        m_downloadResourceFileName = filenameFromUri;
      }
      File resourceFile = new File(m_downloadDirectory, m_downloadResourceFileName);
      Log.i(TAG, "Submitting to resource manager " + resourceId);

      // Passes both the resource file and its directory; a false result fails the task, and the
      // directory is then deleted.
      boolean result = ResourceManager.getInstance()
          .installLocalResource(resourceId, m_resourceFileInfo.getVersion(), resourceFile,
              m_downloadDirectory);
      if (!result) {
        return false;
      }
      // Brings progress to 0.9 + 0.1 = 1.0, so the broadcast shows startProgress +
      // allottedProgress.
      m_accumulatedProgress += 0.1F;
      // Report the install as complete.
      publishProgress(m_accumulatedProgress);
    }

    return true;
  }

  /**
   * Appends the resource id and writes the message to both the Android log and the crash log.
   */
  private void logOutcome(String content) {
    content += " " + m_resourceInfo.getResourceId();
    Log.i(TAG, content);
    CrashUtility.logMessage(TAG, content);
  }

  /**
   * Same throttled mapping as in DownloadResourceTask; for example, start 0, percentage 0.9 and
   * progress 0.5 publish 0.45.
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
        publishProgress(m_startProgress + progress * m_percentage);
        m_publishedPogress = progress;
      }
    }
  }
}
