/*
 * History entry for a media overview panel that is identified only by its resource id. It is
 * created directly, or rebuilt by LOADER from a saved ParametersDictionary in which the id sits
 * under "ResourceId". When opened, it yields MEDIA_OVERVIEW reading-feature arguments that wrap an
 * anonymous ResourcePanelArguments requesting that resource. Equality and hashing compare only the
 * resource id.
 */
package com.solvolio.commonlogos.reading;

import android.text.TextUtils;

import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.commonlogos.resourcedisplay.ResourceBackedHistoryItem;
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelArguments;
import com.solvolio.core.utility.collections.ParametersDictionary;

import java.util.Objects;

/**
 * History item for a media resource overview panel.
 */
public class MediaResourceOverviewHistoryItem
    extends ReadingPanelHistoryItem
    implements ResourceBackedHistoryItem
{
    /**
     * The name given to the loader is the same string getName returns.
     */
    public static final ReadingPanelHistoryItemLoader LOADER =
        new ReadingPanelHistoryItemLoader("MediaResourceOverviewHistoryItem")
        {
            @Override
            public ReadingPanelHistoryItem load(ParametersDictionary parametersDictionary)
            {
                return new MediaResourceOverviewHistoryItem(parametersDictionary);
            }
        };

    public MediaResourceOverviewHistoryItem(
        String title,
        String subtitle,
        NavigationSource navigationSource,
        String resourceId)
    {
        super(title, subtitle, navigationSource);
        m_resourceId = resourceId;
    }

    public MediaResourceOverviewHistoryItem(ParametersDictionary parametersDictionary)
    {
        // The superclass constructor reads the base fields first; this class reads only the
        // resource id.
        super(parametersDictionary);
        m_resourceId = parametersDictionary.get(KEY_RESOURCE_ID);
    }

    @Override
    public String getResourceId()
    {
        return m_resourceId;
    }

    @Override
    public boolean canNavigate()
    {
        // An item restored without a resource id cannot be navigated to.
        return m_resourceId != null;
    }

    @Override
    public ReadingFeatureArguments getReadingFeatureArguments()
    {
        // The worksheet section id comes from the base item and is passed through unchanged.
        return new ReadingFeatureArguments(
            ReadingPanelKind.MEDIA_OVERVIEW,
            createPanelArguments(),
            getWorksheetSectionId());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof MediaResourceOverviewHistoryItem))
        {
            return false;
        }

        MediaResourceOverviewHistoryItem rhs = (MediaResourceOverviewHistoryItem) obj;

        // Only the id is compared, so two items with the same resource id but different titles or
        // subtitles are equal.
        if (!Objects.equals(m_resourceId, rhs.m_resourceId))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(m_resourceId);
    }

    @Override
    protected String getName()
    {
        return "MediaResourceOverviewHistoryItem";
    }

    @Override
    protected void saveToParametersDictionaryCore(ParametersDictionary parametersDictionary)
    {
        super.saveToParametersDictionaryCore(parametersDictionary);

        // A null or empty id is not written, so the saved dictionary then has no "ResourceId"
        // entry.
        if (!TextUtils.isEmpty(m_resourceId))
        {
            parametersDictionary.put(KEY_RESOURCE_ID, m_resourceId);
        }
    }

    private ResourcePanelArguments createPanelArguments()
    {
        // The anonymous subclass overrides only getRequestedResourceId, which returns this item's
        // resource id.
        return new ResourcePanelArguments()
        {
            @Override
            public String getRequestedResourceId()
            {
                return m_resourceId;
            }
        };
    }

    private final String m_resourceId;

    private static final String KEY_RESOURCE_ID = "ResourceId";
}
