/*
 * Filters resource IDs by download state. The constructor gathers the accepted states into a set.
 * apply looks each ID up in the library catalog, asking only for the download-state field, and
 * tests the result against that set.
 */
package com.solvolio.utility;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.digitallibrary.DownloadState;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;

import java.util.Collections;
import java.util.EnumSet;

public class DownloadStateResourceIDFilter extends OurPredicate<String>
{
    public DownloadStateResourceIDFilter(DownloadState... downloadStates)
    {
        m_downloadStates = EnumSet.noneOf(DownloadState.class);
        // Duplicate arguments collapse in the EnumSet, and zero arguments leave it empty, so apply
        // then rejects every ID.
        Collections.addAll(m_downloadStates, downloadStates);
    }

    @Override
    public boolean apply(String resourceID)
    {
        IResourceInfo resourceInfo = LogosServices.getLibraryCatalog()
                .getResourceInfo(resourceID, new ResourceFieldSet(ResourceField.DOWNLOAD_STATE));
        // A null catalog lookup counts as not matching.
        return resourceInfo != null ? m_downloadStates.contains(resourceInfo.getDownloadState()) : false;
    }

    private EnumSet<DownloadState> m_downloadStates;
}
