package com.solvolio.commonlogos.visualcopy;

/**
 * Dataclass which holds the feature arguments needed to enable the visual copy modal
 */
public final class VisualCopyFeatureArguments {
    /**
     * Nothing here assigns these fields, so each getter returns null until they are set.
     */
    private String m_text;
    private String m_resourceId;
    private String m_dataTypeReference;

    public String getText() { return m_text; }
    public String getResourceId() { return m_resourceId; }
    public String getDataTypeReference() { return m_dataTypeReference; }
}
