package com.solvolio.commonlogos.resourcedisplay;

import com.solvolio.commonlogos.reading.ReadingPanelArguments;
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments;
import com.solvolio.digitallibrary.ResourceFilterData;
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchItem;

import java.util.List;

/**
 * Arguments to ResourcePanelDisplay.
 */
public abstract class ResourcePanelArguments extends ReadingPanelArguments
{
    /**
     * Indicates whether display options are to be applied when navigating.
     */
    public boolean isFilterApplied = false;

    /**
     * Resource filter data to apply.
     */
    public ResourceFilterData resourceFilterData;

    /**
     * Inline search arguments.
     */
    public InlineSearchArguments inlineSearchArgs;

    /**
     * Items representing the inline search matches.
     */
    public List<InlineSearchMatchItem> inlineSearchMatches;

    /**
     * Creates new instance of ResourcePanelArguments.
     */
    protected ResourcePanelArguments()
    {
    }

    /**
     * Creates new instance of ResourcePanelArguments.
     * <p>
     * @param panelNavigationArguments The panel navigation arguments.
     */
    protected ResourcePanelArguments(ReadingPanelNavigationArguments panelNavigationArguments)
    {
        // Neither constructor sets the public fields. isFilterApplied starts false and the others
        // start null until callers assign them.
        super(panelNavigationArguments);
    }

    /**
     * Gets the resource id to navigate to.
     */
    public abstract String getRequestedResourceId();
}
