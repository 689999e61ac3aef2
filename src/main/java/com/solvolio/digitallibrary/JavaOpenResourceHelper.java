/*
 * Opens a library resource by id, as a local or a remote resource depending on its catalog info,
 * and picks a fallback default resource when no id is given. Every public path ends in
 * openResourceImpl, which reads the resource's catalog fields and passes them to the
 * ResourceManager singleton. openBestAvailableDefaultResource tries an ordered chain of candidate
 * ids and stops at the first one that opens.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.google.common.base.Strings;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.core.android.network.ConnectivityUtility;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.ThreadUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.utility.UsedByNative;

import java.util.List;

@UsedByNative
public final class JavaOpenResourceHelper implements IOpenResourceHelper {
    private static final String TAG = JavaOpenResourceHelper.class.getName();

    private final PrioritizedResourceFetcher m_prioritizedResourceFetcher = new PrioritizedResourceFetcher();

    public JavaOpenResourceHelper() {
        Log.i(TAG, "Creating JavaOpenResourceHelper");
    }

    @Override
    public Resource openResource(String resourceId) {
        // Opens without adding to the library, so an id the catalog cannot resolve yields null.
        return openResource(resourceId, false);
    }

    @Override
    public Resource openResource(String resourceId, boolean shouldAddToLibrary) {
        // openResourceImpl throws IllegalArgumentException for a null or empty id, so such input
        // fails here before any attempt to add it to the library.
        Resource resource = openResourceImpl(resourceId);

        if (resource == null && shouldAddToLibrary) {
            // The catalog may return an id other than the one asked for, so the retry uses the
            // returned id. A null or empty return leaves the result null and never reaches the
            // throwing check.
            String addedResourceId = CommonLogosServices.getLibraryCatalog().ensureResourceInLibraryBlocking(resourceId);
            if (!Strings.isNullOrEmpty(addedResourceId))
                resource = openResourceImpl(addedResourceId);
        }

        return resource;
    }

    public Resource openBestAvailableDefaultResource(boolean bibleOnly) {
        // The thread check runs before any catalog work is done.
        ThreadUtility.verifyThreadIsInBackground();

        Resource resource = null;

        // First choice, tried only when online: the single entry of a one-item prioritized Bible
        // list.
        if (ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            String resourceId = null;
            List<String> resources = m_prioritizedResourceFetcher.getPrioritizedBibles(1);

            if (!resources.isEmpty())
                resourceId = resources.get(0);

            if (resourceId != null) {
                resource = openResource(resourceId, true);
            }
        }

        LibraryCatalog libraryCatalog = CommonLogosServices.getLibraryCatalog();

        // Connectivity is checked again because it may have changed since the first step. When
        // online, the catalog's first Bible is tried, then its first resource of any kind unless
        // bibleOnly is set.
        if (resource == null && ConnectivityUtility.isConnected(ApplicationUtility.getApplicationContext())) {
            String resourceId = libraryCatalog.getFirstBible();
            if (resourceId != null) {
                resource = openResource(resourceId, true);
            }

            if (resource == null && !bibleOnly) {
                resourceId = libraryCatalog.getFirstResource();
                if (resourceId != null) {
                    resource = openResource(resourceId, true);
                }
            }
        }

        // Tried whether or not the device is connected. For example, offline with bibleOnly true,
        // this preferred local Bible is the only candidate.
        if (resource == null) {
            String bibleResourceId = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
                    .getPreferredLocalBibleResourceId();
            if (!StringUtility.isNullOrEmpty(bibleResourceId)) {
                resource = openResource(bibleResourceId, true);
            }
        }

        // Last resort, skipped when bibleOnly is set. If every step fails, the method returns
        // null.
        if (resource == null && !bibleOnly) {
            String resourceId = libraryCatalog.getFirstLocalResource();
            if (resourceId != null) {
                resource = openResource(resourceId, true);
            }
        }

        return resource;
    }

    private static Resource openResourceImpl(String resourceId) {
        if (StringUtility.isNullOrEmpty(resourceId))
            throw new IllegalArgumentException("Invalid resourceId");

        // Only these six fields are requested, and the code below reads all of them, so any new
        // field read there must also be added here.
        ResourceFieldSet fieldSet = new ResourceFieldSet(
                ResourceField.VERSION,
                ResourceField.TYPE,
                ResourceField.RESOURCE_FILE_URL,
                ResourceField.DOWNLOAD_STATE,
                ResourceField.TRAITS,
                ResourceField.LANGUAGES);

        ResourceInfo resourceInfo = (ResourceInfo) LogosServices.getLibraryCatalog().getResourceInfo(resourceId, fieldSet);
        if (resourceInfo == null)
            return null;

        String language = resourceInfo.getLanguage();

        boolean isRtl = LogosResource.isDefaultLanguageRightToLeft(language);

        // A local copy needs no version or file URL, so it is created before the version check.
        if (resourceInfo.getDownloadState().isLocal())
            return ResourceManager.getInstance().createLocalResource(
                    resourceId,
                    IResourceInfoUtility.getCommonResourceType(resourceInfo),
                    resourceInfo.getTraits(),
                    isRtl,
                    language);

        String version = resourceInfo.getResourceVersion();
        // A remote resource cannot be created without a version, so a missing or empty version
        // yields null.
        if (Strings.isNullOrEmpty(version))
            return null;

        return ResourceManager.getInstance().createRemoteResource(
                resourceId,
                version,
                IResourceInfoUtility.getCommonResourceType(resourceInfo),
                resourceInfo.getTraits(),
                resourceInfo.getResourceFileUri(),
                isRtl,
                language);
    }
}
