package com.solvolio.commonlogos.reading;

import androidx.annotation.NonNull;

import com.solvolio.commonlogos.NavigationSource;
import com.solvolio.commonlogos.resourcedisplay.ReadingFeatureArguments;
import com.solvolio.core.utility.collections.ParametersDictionary;

/**
 * A history item data object representing one history item from a history backstack.
 * The object is created by implementers to represent one of their own history items and
 * provides an abstract API for basic common functionality.
 */
public abstract class ReadingPanelHistoryItem {
    /**
     * The title and navigation source are fixed at construction; nothing in this class reassigns
     * the worksheet section id after construction.
     */
    private final String m_historyTitle;
    private String m_worksheetSectionId;
    private final NavigationSource m_navigationSource;

    /**
     * Get the title to show for the history item.
     */
    public String getHistoryTitle() {
        return m_historyTitle;
    }

    /**
     * Get the worksheetSectionId that navigated to this history item.
     * @return The {@link String}.
     */
    public String getWorksheetSectionId() {
        return m_worksheetSectionId;
    }

    public NavigationSource getNavigationSource() {
        return m_navigationSource;
    }

    /**
     * Save the ReadingPanelHistoryItem-derived object to a string via a ParametersDictionary.
     */
    @NonNull
    public final String saveToString() {        
        // The output holds the base keys plus whatever the subclass adds, including the Name from
        // getName.
        ParametersDictionary parameters = new ParametersDictionary();
        
        saveToParametersDictionaryCore(parameters);
        
        return parameters.toString();
    }

    @Override
    public String toString() {
        return "ReadingPanelHistoryItem{" +
                "Class: " + this.getClass().getSimpleName() +
                ", m_historyTitle='" + m_historyTitle + '\'' +
                ", m_worksheetSectionId='" + m_worksheetSectionId + '\'' +
                ", m_navigationSource=" + m_navigationSource +
                ", readingFeatureArguments=" + getReadingFeatureArguments() +
                '}';
    }

    /**
     * When implementing, considering checking if the history is to the *same document or resource*,
     * because there's a convenient implementation for "the location in that document was exactly
     * the same as the previous one." But don't compare more than the document, as it would be
     * inaccurate on other levels, especially for past/future.
     * @param otherItem The other item to compare with.
     * @return Whether this and otherItem are locationally equal.
     */
    public boolean locationEquals(@NonNull ReadingPanelHistoryItem otherItem) {
        // The base treats any two items as being at the same location. Subclasses narrow this to
        // the same document or resource.
        return true;
    }

    public abstract boolean canNavigate();

    public abstract ReadingFeatureArguments getReadingFeatureArguments();

    /**
     * Base constructor
     * @param historyTitle A title for the pane's content.
     */
    protected ReadingPanelHistoryItem(String historyTitle, String worksheetSectionId, NavigationSource navigationSource) {
        // A null title is stored as empty, so items built this way never return a null history
        // title.
        m_historyTitle = historyTitle != null ? historyTitle : "";
        m_worksheetSectionId = worksheetSectionId;
        m_navigationSource = navigationSource;
    }

    /**
     * Base constructor
     * @param parameters The saved parameters to load from.
     */
    protected ReadingPanelHistoryItem(@NonNull ParametersDictionary parameters) {
        // Keys must match those written by saveToParametersDictionaryCore. Enum valueOf throws if
        // the saved source is missing or is not a current constant name.
        m_historyTitle = parameters.get("HistoryTitle");
        m_worksheetSectionId = parameters.get("WorksheetSectionId");
        m_navigationSource = NavigationSource.valueOf(parameters.get("NavigationSource"));
    }

    /**
     * Have the specific implementer add whatever other parameters necessary into the parameters
     * dictionary.
     */
    protected void saveToParametersDictionaryCore(@NonNull ParametersDictionary parameters) {
        // Overrides should call super to keep these keys. Name is written but is not read back by
        // the loading constructor, and the navigation source must be non-null or name() throws.
        parameters.put("Name", getName());
        parameters.put("HistoryTitle", m_historyTitle);
        parameters.put("WorksheetSectionId", m_worksheetSectionId);
        parameters.put("NavigationSource", m_navigationSource.name());
    }

        /**
         * For serialization, get the shared name of that Type.
         */
    protected abstract String getName();
}
