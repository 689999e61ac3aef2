package com.solvolio.digitallibrary;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

/**
 * Encapsulates a geometric description of a particular region in the ResourceDisplayView.   
 */
public abstract class ResourceDisplayRegion
{
    /**
     * Whether or not the contents of this range have been marked selected.
     */
    private final boolean m_areMilestonesSelected;
    private final boolean m_areSentencesSelected;
    
    /**
     * The collection of rectangles describing the display region. 
     */
    private final Rect[] m_rects;
    
    /**
     * The Resource Action (if any) anchored by the region. 
     */
    private final ResourceDisplayAction m_activeHyperlink;
    
    /**
     * Milestones that overlap with this selection region.
     */
    private final List<Milestone> m_milestones;
    
    private final DrmRestrictions m_drmRestrictions;

    ResourceDisplayRegion(Rect[] rects, 
                          ResourceDisplayAction activeHyperlink, 
                          List<Milestone> milestones,
                          DrmRestrictions drmRestrictions,
                          boolean areMilestonesSelected,
                          boolean areSentencesSelected) 
    {
        m_rects = rects;
        m_activeHyperlink = activeHyperlink;
        m_milestones = milestones != null ? milestones : Collections.emptyList();
        m_drmRestrictions = drmRestrictions != null ? drmRestrictions : DrmRestrictions.getNoRestrictions();
        m_areMilestonesSelected = areMilestonesSelected;
        m_areSentencesSelected = areSentencesSelected;
    }
    
    public abstract ResourceTextRange getTextRange();
    
    /**
     * Protected accessor to resource display pointer (used for comparison checking).
     * 
     * @return resource display pointer.
     */
    protected abstract long getNativePointer();
    
    public ResourceDisplayAction getActiveHyperlink() { return m_activeHyperlink; }
    public Rect[] getRects() { return m_rects; }
    public List<Milestone> getMilestones() { return m_milestones; }
    public boolean areMilestonesSelected() { return m_areMilestonesSelected; }
    public boolean areSentencesSelected() { return m_areSentencesSelected; }
    public DrmRestrictions getDrmRestrictions() { return m_drmRestrictions; }

    public abstract String getSelectionRichText();

    public abstract String getSelectionRichText(boolean showHiddenStrongs);

    public abstract String getSelectionPlainText(boolean showHiddenStrongs);
}
