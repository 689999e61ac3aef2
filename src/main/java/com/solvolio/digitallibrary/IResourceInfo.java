/*
 * Read-only view of one library resource's metadata. It covers identity (id, record id, version,
 * file URI and URL), titles in plain, custom and best forms, descriptive fields, tags and traits,
 * license, library membership, download state, timestamps and a needsRefresh flag.
 */
package com.solvolio.digitallibrary;

import com.solvolio.datatypes.IDataTypeManager;
import com.solvolio.datatypes.IDataTypeReference;

import java.net.URI;
import java.util.List;
import java.util.Map;

public interface IResourceInfo {
    URI getResourceFileUri();

    String getResourceFileUrl();

    String getResourceId();

    String getResourceVersion();

    long getRecordId();

    ResourceFieldSet fields();

    String getTitle();

    String getAbbreviatedTitle();

    String getLanguage();

    /**
     * Two overloads: this one takes the data type manager explicitly, and the no-argument one
     * below leaves that choice to the implementation.
     */
    List<IDataTypeReference> getReferenceSupersets(IDataTypeManager dataTypeProvider);

    List<IDataTypeReference> getReferenceSupersets();

    String getBestTitle();

    String getBestAbbreviatedTitle();

    String getBestSeriesTitle();

    String getSeries();

    String getType();

    List<String> getTraits();

    Double getRating();

    Map<ResourceField, Object> getDictValues();

    String getVersion();

    String getCopyright();

    String getDescription();

    String getSortTitle();

    List<String> getAuthors();

    List<String> getUserTags();

    int license();

    String getCustomTitle();

    String getCustomAbbreviatedTitle();

    boolean isInPrintLibrary();

    boolean isInReadLater();

    List<String> getSupportedPlatforms();

    DownloadState getDownloadState();

    int getLastUpdatedUtc();

    int getAddedUtc();

    boolean needsRefresh();
}
