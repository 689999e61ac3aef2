/*
 * Loads a cover image or thumbnail bitmap from a local file, downloading the file first if it is
 * absent or cannot be decoded. The work state's cancellation flag is checked between costly steps,
 * and a cancellation returns null. Download failures delete any partial file so the next attempt
 * downloads again. A FileNotFoundException is the exception: it returns null without deleting
 * anything.
 */
package com.solvolio.commonlogos;

import android.graphics.Bitmap;

import com.solvolio.digitallibrary.CoverImageUtility;
import com.solvolio.digitallibrary.ResourceUrlUtility;
import com.solvolio.utility.UriUtility;
import com.solvolio.utility.android.BitmapUtility;
import com.solvolio.utility.net.HttpUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;

/**
 * An operation to load a cover image from the local collection. If the cover image has not been
 * successfully downloaded previously, it will be downloaded.
 */
public abstract class CoverImageLoadOperation extends ImageLoadOperation {
  private final String m_resourceId;
  private final String m_resourceVersion;
  private final boolean m_largeCover;

  public CoverImageLoadOperation(String resourceId, String resourceVersion, boolean largeCover) {
    m_resourceId = resourceId;
    m_resourceVersion = resourceVersion;
    m_largeCover = largeCover;
  }

  public Bitmap loadBitmap() {
    final File file = m_largeCover
            ? CoverImageUtility.getCoverImageFile(m_resourceId, m_resourceVersion)
            : CoverImageUtility.getCoverImageThumbnailFile(m_resourceId, m_resourceVersion);
    if (!getWorkState().isCancelled() && file.exists()) {
      final Bitmap bitmap = BitmapUtility.createFromFile(file);
      if (bitmap != null) {
        return bitmap;
      }
      if (getWorkState().isCancelled()) {
        return null;
      }
      // A file that exists but does not decode is deleted, so the download branch below fetches it
      // again.
      file.delete();
      if (getWorkState().isCancelled()) {
        return null;
      }
    }

    if (!file.exists()) {
      final URI uri = UriUtility.createFromString(m_largeCover
              ? ResourceUrlUtility.INSTANCE.getCoverImageUrl(m_resourceId)
              : ResourceUrlUtility.INSTANCE.getCoverImageThumbnailUrl(m_resourceId));
      // When no URI can be created, nothing is downloaded and null is returned.
      if (uri == null) {
        return null;
      }

      if (getWorkState().isCancelled()) {
        return null;
      }

      try {
        HttpUtility.downloadToFile(uri, file, null, getWorkState());
      } catch (FileNotFoundException e) {
        // Abort without deleting the filename; there is no image file available.
        return null;
      } catch (InterruptedIOException e) {
        // An interrupted or failed download may leave a partial file, and deleting it keeps a
        // later call from trying to decode it.
        file.delete();
        return null;
      } catch (IOException e) {
        file.delete();
        return null;
      }
    }

    if (!getWorkState().isCancelled() && file.exists()) {
      // This may still be null if the downloaded file does not decode, and that file is not
      // deleted here.
      return BitmapUtility.createFromFile(file);
    } else {
      return null;
    }
  }
}
