package com.solvolio.commonlogos.devotions;

import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.readingplan.ReadingPlanTemplate;

/**
 * The parameters used to create an instance of a reading plan
 * document.
 * 
 * This class itself does not verify up front that you've called
 * all of the correct initialization methods like setTemplate or
 * setShared.
 *
 */
public final class ReadingPlanCreationParameters
{
    /**
     * Returns null until setTemplate has been called.
     */
    public ReadingPlanTemplate getTemplate()
    {
        return m_readingPlanTemplate;
    }

    public void setTemplate(ReadingPlanTemplate readingPlanTemplate)
    {
        m_readingPlanTemplate = readingPlanTemplate;
        // Records that a template was supplied, even a null one, so "set to null" can be told
        // apart from "never set".
        m_templateSet = true;
    }

    public Group getGroup()
    {
        return m_group;
    }

    public void setGroup(Group group)
    {
        m_group = group;
    }

    public void setShared(boolean shared)
    {
        m_shared = shared;
        // This flag separates an explicit false from the default false of an unset field.
        m_sharedSet = true;
    }

    private boolean m_sharedSet, m_shared, m_templateSet;
    private Group m_group;
    private ReadingPlanTemplate m_readingPlanTemplate;
}
