/*
 * Dagger factory for ResourceDownloadManager; each get() call builds a new instance through
 * newInstance rather than returning the shared getInstance singleton.
 */
package com.solvolio.commonlogos.resourcedownload;

import dagger.internal.Factory;

public final class ResourceDownloadManager_Factory implements Factory<ResourceDownloadManager> {
  @Override
  public ResourceDownloadManager get() {
    return newInstance();
  }

  public static ResourceDownloadManager newInstance() {
    return new ResourceDownloadManager();
  }
}
