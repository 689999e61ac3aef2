package com.solvolio.digitallibrary;

/**
 * Fields are never assigned in this class, so a new instance reports null, false and 0.0.
 */
public class ResourcePrioritiesAndIdentifier {
    private String m_resourceId;
    private boolean m_isUserPrioritized;
    private double m_milestonePriority;

    public boolean getIsUserPrioritized() { return m_isUserPrioritized; }
    public double getMilestonePriority() { return m_milestonePriority; }
    public String getResourceId() { return m_resourceId; }
}
