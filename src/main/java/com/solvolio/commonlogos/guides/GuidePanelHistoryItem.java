/*
 * History entry for a guide panel, recording the panel kind, resource and guide key string that
 * were shown. It loads from and saves to a parameters dictionary under PanelKind, ResourceId and
 * GuideKey. For navigation it turns back into reading feature arguments by rebuilding the guide
 * key. Two entries count as the same location when those three values match, and LOADER rebuilds
 * entries saved under the GuidePanelHistoryItem name.
 */
package com.solvolio.commonlogos.guides;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Objects;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.reading.GuidePanelArguments;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader;
import com.solvolio.commonlogos.reading.ReadingPanelKind;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.core.utility.collections.ParametersDictionary;

public final class GuidePanelHistoryItem extends ReadingPanelHistoryItem
{
    public static final ReadingPanelHistoryItemLoader LOADER = new ReadingPanelHistoryItemLoader("GuidePanelHistoryItem") {
        @Override
        public ReadingPanelHistoryItem load(ParametersDictionary parametersDictionary)
        {
            return new GuidePanelHistoryItem(parametersDictionary);
        }
    };

    @NonNull private final ReadingPanelKind m_panelKind;
    @Nullable private final String m_resourceId;
    /**
     * Saved string form of the key, kept as text and parsed only when arguments are built.
     */
    @Nullable private final String m_guideKey;

    public GuidePanelHistoryItem(@NonNull ParametersDictionary parametersDictionary)
    {
        super(parametersDictionary);

        // valueOf throws IllegalArgumentException when the stored name matches no ReadingPanelKind
        // constant, so a stored entry needs a valid PanelKind.
        m_panelKind = ReadingPanelKind.valueOf(parametersDictionary.get("PanelKind"));
        m_resourceId = parametersDictionary.get("ResourceId");
        m_guideKey = parametersDictionary.get("GuideKey");
    }

    public GuidePanelHistoryItem(
        @NonNull String itemId,
        @NonNull String itemTitle,
        @NonNull NavigationSource navSource,
        @NonNull ReadingPanelKind panelKind,
        @Nullable String resourceId,
        @Nullable String guideKey
    )
    {
        super(itemId, itemTitle, navSource);
        m_panelKind = panelKind;
        m_resourceId = resourceId;
        m_guideKey = guideKey;
    }

    @Override
    protected String getName()
    {
        return "GuidePanelHistoryItem";
    }

    @NonNull
    public ReadingPanelKind getPanelKind()
    {
        return m_panelKind;
    }

    @Nullable
    public String getResourceId()
    {
        return m_resourceId;
    }

    @Nullable
    public String getGuideKey()
    {
        return m_guideKey;
    }

    @NonNull
    @Override
    public ReadingFeatureArguments getReadingFeatureArguments()
    {
        return new ReadingFeatureArguments(
            m_panelKind,
            new GuidePanelArguments(null, GuideKey.create(m_guideKey), m_resourceId),
            getWorksheetSectionId()
        );
    }

    @Override
    public boolean locationEquals(@Nullable ReadingPanelHistoryItem other)
    {
        if (this == other)
        {
            return true;
        }
        else if (other == null || !GuidePanelHistoryItem.class.equals(other.getClass()))
        {
            return false;
        }
        GuidePanelHistoryItem that = (GuidePanelHistoryItem)other;
        // Only panel kind, resource id and key string are compared; the item id, title and
        // navigation source are not.
        return Objects.equal(m_panelKind, that.m_panelKind) &&
            Objects.equal(m_resourceId, that.m_resourceId) &&
            Objects.equal(m_guideKey, that.m_guideKey);
    }

    @Override
    protected void saveToParametersDictionaryCore(ParametersDictionary parametersDictionary)
    {
        super.saveToParametersDictionaryCore(parametersDictionary);

        parametersDictionary.put("PanelKind", m_panelKind.name());
        // Null optional fields are left out of the dictionary instead of being written as empty
        // values.
        if (m_resourceId != null)
        {
            parametersDictionary.put("ResourceId", m_resourceId);
        }
        if (m_guideKey != null)
        {
            parametersDictionary.put("GuideKey", m_guideKey);
        }
    }

    @Override
    public boolean canNavigate()
    {
        return true;
    }
}
