/*
 * Holds one downloadable media file of a resource: its file name, the media item name, a title, an
 * optional local path, a byte size and a download state; the factory creates a not-yet-downloaded
 * entry from media metadata.
 */
package com.solvolio.digitallibrary;

import android.text.TextUtils;

import com.solvolio.utility.MediaUtility;

public final class ResourceBaggageInfo {
  public final String name; // name of the downloadable baggage file
  public final String baggageName; // name of the media item
  public final String title;
  public final String filePath;
  /**
   * Unlike the final fields, the size and download state can be updated after construction.
   */
  public long fileByteCount; // 0 if unknown
  public ResourceBaggageManager.FileDownloadState downloadState;

  
  public static ResourceBaggageInfo createFromMediaMetadata(MediaMetadata mediaMetadata, MediaUtility.VideoBitrate desiredVideoBitrate) {
    final String title = mediaMetadata.getPrimaryTitle();
    String fileByteCountStr = mediaMetadata.getMediaAttribute("filesize");
    // A null or empty filesize attribute gives 0; a numeric one such as "1048576" gives 1048576L,
    // and a non-numeric one throws NumberFormatException.
    long fileByteCount = !TextUtils.isEmpty(fileByteCountStr) ? Long.parseLong(fileByteCountStr) : 0;
    String fileName = MediaUtility.getBestDownloadableBaggageName(mediaMetadata, desiredVideoBitrate);
    String name = mediaMetadata.getName();
    // The chosen file name becomes name and the metadata name becomes baggageName. There is no
    // local path yet, so the state is REMOTE.
    return new ResourceBaggageInfo(fileName, name, title, null, fileByteCount, ResourceBaggageManager.FileDownloadState.REMOTE);
  }

  
  public ResourceBaggageInfo(String name, String baggageName, String title, String filePath, long fileByteCount, ResourceBaggageManager.FileDownloadState downloadState) {
    this.name = name;
    this.baggageName = baggageName;
    this.title  = title;
    this.filePath = filePath;
    this.fileByteCount = fileByteCount;
    this.downloadState = downloadState;
  }
}
