/*
 * Records a resource panel visit in reading history: resource id, position, reference, audio flag
 * and optional inline search arguments. Items are built either from values or, through LOADER,
 * from a ParametersDictionary; saveToParametersDictionaryCore writes the keys that the dictionary
 * constructor reads back, and getName returns the same string LOADER is registered under.
 * getReadingFeatureArguments turns a stored item into arguments that reopen the panel at the saved
 * position.
 */
package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.LogosUriUtility;
import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItem;
import com.solvolio.commonlogos.reading.ReadingPanelHistoryItemLoader;
import com.solvolio.core.utility.collections.ParametersDictionary;

/**
 * Represents a reading panel history item for a resource panel.
 */
public final class ResourcePanelHistoryItem extends ReadingPanelHistoryItem implements ResourceBackedHistoryItem {
    private final String            m_resourceId;
    private final String            m_resourcePosition;
    private final String            m_reference;
    private final boolean           m_isAudio;
    /**
     * Not final, so the dictionary constructor can leave it null when no inline search entry is
     * present.
     */
    private InlineSearchArguments   m_inlineSearchArgs;

    public static final ReadingPanelHistoryItemLoader LOADER =
            new ReadingPanelHistoryItemLoader(
                    "ResourcePanelHistoryItem")
            {
                @Override
                public ReadingPanelHistoryItem load(
                        ParametersDictionary d)
                {
                    return new ResourcePanelHistoryItem(d);
                }
            };

    public ResourcePanelHistoryItem(String title,
            String subTitle,
            NavigationSource navigationSource,
            String resourceId,
            String resourcePosition,
            String reference,
            InlineSearchArguments inlineSearchArgs,
            boolean isAudio)
    {
        super(title, subTitle, navigationSource);

        m_resourceId = resourceId;
        m_resourcePosition = resourcePosition;
        m_reference = reference;
        m_inlineSearchArgs = inlineSearchArgs;
        m_isAudio = isAudio;
    }

    public ResourcePanelHistoryItem(ParametersDictionary d) {
        super(d);
        m_resourceId = d.get("ResourceId");

        m_resourcePosition = d.get("ResourcePosition");

        m_reference = d.get("Reference");

        // Boolean.parseBoolean yields true only for the text true in any letter case; an absent or
        // any other value gives false.
        m_isAudio = Boolean.parseBoolean(d.get("IsAudio"));

        // The inline search arguments are stored as a whole nested dictionary serialized to one
        // string, so that string is parsed into its own ParametersDictionary before newInstance
        // rebuilds the arguments.
        if (d.containsKey("InlineSearchFeatureArguments")) {
            ParametersDictionary inlineSearchParams = new ParametersDictionary(d.get("InlineSearchFeatureArguments"));
            m_inlineSearchArgs = InlineSearchArguments.Companion.newInstance(inlineSearchParams);
        }
    }

    public InlineSearchArguments getInlineSearchArgs() {
        return m_inlineSearchArgs;
    }

    public String getReference() {
        return m_reference;
    }

    @Override
    public String getResourceId() {
        return m_resourceId;
    }

    public String getResourcePosition() {
        return m_resourcePosition;
    }

    public boolean isAudio() {
        return m_isAudio;
    }

    @Override
    public boolean canNavigate() {
        // Navigation needs a position; an item with only a resource id or a reference reports
        // false.
        return m_resourcePosition != null;
    }

    /**
     * Creates reading feature arguments that would open this panel.
     */
    @Override
    public ReadingFeatureArguments getReadingFeatureArguments()
    {
        // Panel arguments stay null unless inline search was active, in which case reload
        // arguments carry the search so it is restored when the panel reopens.
        ResourcePanelArguments panelArgs = null;
        if (m_inlineSearchArgs != null)
        {
            ReloadResourcePanelArguments args = new ReloadResourcePanelArguments();
            args.inlineSearchArgs = m_inlineSearchArgs;
            panelArgs = args;
        }

        android.net.Uri logosResUri =
                LogosUriUtility.createLogosResUri(
                    m_resourceId, m_resourcePosition);
        return new ReadingFeatureArguments(
                logosResUri,
                panelArgs,
                getWorksheetSectionId());
    }

    @Override
    protected String getName() {
        return "ResourcePanelHistoryItem";
    }

    @Override
    protected void saveToParametersDictionaryCore(
            ParametersDictionary d)
    {
        // Base class entries are written first, then this class adds its own keys to the same
        // dictionary.
        super.saveToParametersDictionaryCore(d);

        d.put("ResourceId", m_resourceId);

        // Position and reference are written only when present, while ResourceId and IsAudio are
        // always written; IsAudio is stored as true or false text so parseBoolean reads it back.
        if (m_resourcePosition != null)
            d.put("ResourcePosition", m_resourcePosition);

        if (m_reference != null)
            d.put("Reference", m_reference);

        d.put("IsAudio", String.valueOf(m_isAudio));

        if (m_inlineSearchArgs != null)
        {
            ParametersDictionary params = new ParametersDictionary();
            m_inlineSearchArgs.save(params);
            d.put("InlineSearchFeatureArguments", params.toString());
        }
    }

    @Override
    public String toString() {
        // The inline search arguments are left out of this text.
        return "ResourcePanelHistoryItem{" +
                "m_resourceId='" + m_resourceId + '\'' +
                ", m_resourcePosition='" + m_resourcePosition + '\'' +
                ", m_reference='" + m_reference + '\'' +
                ", m_isAudio=" + m_isAudio +
                "} " + super.toString();
    }
}
