/*
 * Shares a user's text selection. The constructor captures the trimmed text, its title as the
 * citation, and the resource id of the end position. `loadDataAsync` then picks a subject from the
 * verse reference or, lacking one, the resource title from the library catalog. The `Message`
 * extra joins the text and citation, capped at 1000 characters.
 */
package com.solvolio.commonlogos.share;

import android.content.Context;
import android.os.Bundle;

import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ShareCommonIntentBase;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.utility.asyncwork.WorkState;

public final class ShareSelectionIntent extends ShareCommonIntentBase
{
    private final String m_resourceId;
    private final IBibleReference m_reference;
    private final int m_indexedOffset;
    private final String m_citation;
    private final String m_selectedText;
    private final String m_source;

    private String m_subject;

    public ShareSelectionIntent(Context context, String selectedText, String selectionTitle, ResourcePosition endPosition, IBibleReference verseReference, String source)
    {
        super(context);
        m_resourceId = endPosition.getResource().getResourceId();

        // Reads the offset while holding the lock for this resource id; try-with-resources
        // releases the lock even if the read throws.
        try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId))
        {
            m_indexedOffset = endPosition.getIndexedOffset();
        }

        m_reference = verseReference;
        // Trimmed once here, so the message and its length check use the trimmed text; a null
        // `selectedText` throws.
        m_selectedText = selectedText.trim();
        m_source = source;
        m_citation = selectionTitle;
    }

    @Override
    protected void loadDataAsync(WorkState workState) {
        if (m_reference != null)
        {
            m_subject = m_reference.renderCurrentLocalePlainText();
        }
        else
        {
            IResourceInfo resourceInfo = LogosServices.getLibraryCatalog().getResourceBlocking(m_resourceId, new ResourceFieldSet(ResourceField.TITLE));
            // A missing catalog entry gives an empty subject instead of null.
            m_subject = (resourceInfo != null) ? resourceInfo.getTitle() : "";
        }
    }

    @Override
    protected String getMessage() {
        return m_selectedText;
    }

    @Override
    protected String getCitation() {
        return m_citation;
    }

    @Override
    protected String generateSubject() {
        return m_subject;
    }

    @Override
    protected Bundle generateLansavioExtras() {
        Bundle extras = new Bundle();

        final int maxMessageLength = 1000;
        String messageIntro = m_selectedText;
        String citation = getCitation() != null ? getCitation() : "";
        // Over the cap, the text is cut to 997 minus the citation length and an ellipsis is
        // appended. For example, 1200 characters with a 20-character citation keep 977 characters
        // plus "…". With the two newlines and the citation, that makes exactly 1000.
        if(messageIntro.length() + citation.length() > maxMessageLength)
            messageIntro = messageIntro.substring(0, maxMessageLength - 3 - citation.length()) + "…";
        String message = messageIntro + "\n\n" + citation;

        extras.putString("Message", message);

        return extras;
    }

    @Override
    protected String getActivePanel() {
        return m_source;
    }
}
