/*
 * Holds six values that are set once in the constructor and read back through getters. With no
 * setters, an instance does not change after it is built. Nothing is validated: any string may be
 * null, and the splitter position is kept as given with no range check.
 */
package com.solvolio.commonlogos;

public final class ReadLayout {

    private boolean m_hideHeaderToConserveSpace;
    private float m_splitterPosition;
    private String m_companionResourceIdForBible;
    private String m_companionResourceIdForNonBible;
    private String m_firstResourceId;
    private String m_firstResourceSavedReference;

    /**
     * The parameter order differs from the field order: the two first-resource strings come first
     * and the hide-header flag comes last.
     */
    public ReadLayout(String firstResourceId, String firstResourceSavedReference,
                      String companionResourceIdForBible, String companionResourceIdForNonBible,
                      float splitterPosition, boolean hideHeaderToConserveSpace) {
        m_firstResourceId = firstResourceId;
        m_firstResourceSavedReference = firstResourceSavedReference;
        m_companionResourceIdForBible = companionResourceIdForBible;
        m_companionResourceIdForNonBible = companionResourceIdForNonBible;
        m_splitterPosition = splitterPosition;
        m_hideHeaderToConserveSpace = hideHeaderToConserveSpace;
    }

    public String getFirstResourceId() { return m_firstResourceId; }

    public String getFirstResourceSavedReference() { return m_firstResourceSavedReference; }

    public String getCompanionResourceIdForBible() { return m_companionResourceIdForBible; }

    public String getCompanionResourceIdForNonBible() { return m_companionResourceIdForNonBible; }

    public float getSplitterPosition() { return m_splitterPosition; }

    public boolean getHideHeaderToConserveSpace() { return m_hideHeaderToConserveSpace; }
}
