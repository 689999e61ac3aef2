/*
 * Wraps a reading plan document with the index of its current session and an optional group.
 * Callers can fetch the session at that index and retitle the document, which saves it straight
 * away. Closing runs the base close first and then unregisters a receiver from the app-wide local
 * broadcast manager.
 */
package com.solvolio.commonlogos.documents;

import android.content.BroadcastReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvolio.documents.contracts.accounts.Group;
import com.solvolio.documents.contracts.readingplan.ReadingPlanDocument;
import com.solvolio.documents.contracts.readingplan.SessionInfo;
import com.solvolio.utility.CloseableBase;
import com.solvolio.core.utility.ApplicationUtility;

public final class ReadingPlanDocumentModel extends CloseableBase
{
    public ReadingPlanDocumentModel(ReadingPlanDocument readingPlan, Integer currentSessionIndex)
    {
        m_readingPlan = readingPlan;
        m_currentSessionIndex = currentSessionIndex;
    }

    @Override
    public void close()
    {
        super.close();
        LocalBroadcastManager.getInstance(ApplicationUtility.getApplicationContext()).unregisterReceiver(m_receiver);
    }

    public void setDocumentModelListener(DocumentModelListener listener)
    {
        m_listener = listener;
    }

    /**
     * Each call saves the document right after setting the title, so every rename is persisted on
     * its own.
     */
    public void setDocumentTitleCore(String newTitle)
    {
        m_readingPlan.setTitle(newTitle);
        m_readingPlan.saveDocument();
    }

    public SessionInfo getCurrentSession()
    {
        // The stored Integer is auto-unboxed for List.get, so a null index throws a
        // NullPointerException, and an index outside the session list throws as List.get does.
        return m_readingPlan.getSessionInfos().get(m_currentSessionIndex);
    }

    public void setGroup(Group group)
    {
        m_group = group;
    }

    public Group getGroup()
    {
        return m_group;
    }

    public ReadingPlanDocument getReadingPlan()
    {
        return m_readingPlan;
    }

    public Integer getCurrentSessionIndex()
    {
        return m_currentSessionIndex;
    }

    public interface DocumentModelListener
    {
    }

    private ReadingPlanDocument m_readingPlan;
    private Integer m_currentSessionIndex;
    private Group m_group;
    private DocumentModelListener m_listener;
    private BroadcastReceiver m_receiver;
}
