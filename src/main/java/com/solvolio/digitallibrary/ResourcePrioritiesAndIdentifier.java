/*
 * Holds a resource id with its milestone priority and whether the user prioritized it; the
 * constructor sets all three values and only getters expose them, with no setters.
 */
package com.solvolio.digitallibrary;

/**
 * A resource id with its milestone priority, and whether the user prioritized it.
 */
public class ResourcePrioritiesAndIdentifier {
    private String m_resourceId;
    private boolean m_isUserPrioritized;
    private double m_milestonePriority;

    /**
     * Stores the arguments as given without checks, so a null resourceId is returned unchanged by
     * getResourceId.
     */
    public ResourcePrioritiesAndIdentifier(String resourceId, boolean isUserPrioritized, double milestonePriority) {
        m_resourceId = resourceId;
        m_isUserPrioritized = isUserPrioritized;
        m_milestonePriority = milestonePriority;
    }

    public boolean getIsUserPrioritized() { return m_isUserPrioritized; }
    public double getMilestonePriority() { return m_milestonePriority; }
    public String getResourceId() { return m_resourceId; }
}
