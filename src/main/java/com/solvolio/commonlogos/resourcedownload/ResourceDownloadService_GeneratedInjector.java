/*
 * Declares the injection entry point through which Hilt's generated component fills this service's
 * fields.
 */
package com.solvolio.commonlogos.resourcedownload;

public interface ResourceDownloadService_GeneratedInjector {
  void injectResourceDownloadService(ResourceDownloadService resourceDownloadService);
}
