/*
 * Shares a Bible reference. On the background thread it computes a short link, a subject rendered
 * in the current locale, and a verse preview. The overridden getters then hand these to
 * `ShareCommonIntentBase` as message, citation, subject and extras.
 */
package com.solvolio.commonlogos.share;

import android.os.Bundle;

import com.solvolio.commonlogos.ApplicationActivity;
import com.solvolio.commonlogos.LogosServices;
import com.solvolio.commonlogos.ReflyUrlUtility;
import com.solvolio.commonlogos.ShareCommonIntentBase;
import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.utility.asyncwork.WorkState;

public final class ShareReferenceIntent extends ShareCommonIntentBase {
    private final String m_resourceId;
    private final IBibleReference m_reference;
    private final Resource m_overrideResource;
    private final String m_source;

    /**
     * Filled by `loadDataAsync`; these stay null until it has run.
     */
    private String m_subject;
    private String m_shortUrl;
    private String m_versePreview;

    public ShareReferenceIntent(ApplicationActivity activity, Resource resource, IBibleReference reference, String source) {
        super(activity);
        // Only a Bible resource is passed as the key link override. Any non-null resource still
        // supplies its id, which selects the resource-specific short link.
        m_overrideResource = (resource == null || !resource.isBible()) ? null : resource;
        m_reference = reference;
        m_resourceId = resource == null ? null : resource.getResourceId();
        m_source = source;
    }

    @Override
    protected void loadDataAsync(WorkState workState) {
        m_shortUrl = m_resourceId != null
                ? ReflyUrlUtility.getReflyUrl(m_resourceId, m_reference)
                : ReflyUrlUtility.getReflyUrl(m_reference);
        m_subject = m_reference.renderCurrentLocalePlainText();

        // A preview is looked up only when the reference names a verse. Without a verse, or when
        // key linking finds no text range or no preview, the message falls back to the rendered
        // reference text.
        if (m_reference.getVerse() != null) {
            ResourceTextRange textRange = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
                    .keyLink(new KeyLinkRequest(m_reference, m_overrideResource, false, true)).getTextRange();
            if(textRange != null)
                m_versePreview = textRange.getResource().loadReferencePreviewPlainText(m_reference, textRange, workState);
        }

        if (m_versePreview == null)
            m_versePreview = m_reference.renderCurrentLocalePlainText();
    }

    @Override
    protected String getMessage() {
        return m_versePreview;
    }

    @Override
    protected String getCitation() {
        return m_shortUrl;
    }

    @Override
    protected String generateSubject() {
        return m_subject;
    }

    @Override
    protected Bundle generateLansavioExtras() {
        Bundle extras = new Bundle();
        // The `Url` extra carries the short link on the generic share intent.
        extras.putString("Url", m_shortUrl);
        return extras;
    }

    @Override
    protected String getActivePanel() {
        return m_source;
    }
}
