/*
 * Static checks on resource catalog info: whether a resource can be downloaded, whether an audio
 * source exists for it, and whether it appears in a given list.
 */
package com.solvolio.digitallibrary;

import android.util.Log;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.digitallibrary.web.License;

import java.util.List;
import java.util.function.Consumer;

public final class JavaResourceInfoUtility {
    public static boolean isDownloadable(IResourceInfo resourceInfo) {
        // Both conditions must hold: support for the "internet-offline" platform and an OWNED
        // license.
        return (resourceInfo.getSupportedPlatforms().contains("internet-offline") &&
                License.Companion.fromInt(resourceInfo.license()) == License.OWNED);
    }

    public static void isAudioSourceAvailable(IResourceInfo resourceInfo, Consumer<Boolean> consumer) {
        String id = IResourceInfoUtility.getAudioTargetId(resourceInfo);
        // A null audio target id throws NullPointerException here, before any async lookup starts.
        Preconditions.checkNotNull(id);
        // The consumer is called later, with true when at least one audio source id comes back.
        CommonLogosServices.getLibraryCatalog().getAudioSourceResourceIdsAsync(id).thenAccept(x -> consumer.accept(!x.isEmpty()));
    }

    public static boolean foundIn(List<IResourceInfo> resourceInfos, IResourceInfo resourceInfo) {
        // Two nulls count as found. A null list with a non-null info does not, and neither does a
        // null info looked up in a list. Otherwise entries are matched by record id.
        if (resourceInfos == null)
            return resourceInfo == null;
        if (resourceInfo == null)
            return false;

        for (IResourceInfo otherResource : resourceInfos) {
            if (resourceInfo.getRecordId() == otherResource.getRecordId())
                return true;
        }
        return false;
    }

    private JavaResourceInfoUtility() {
        Log.i(JavaResourceInfoUtility.class.getSimpleName(), "Creating JavaResourceInfoUtility");
    }
}
