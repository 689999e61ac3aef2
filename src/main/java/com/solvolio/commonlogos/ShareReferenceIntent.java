/*
 * Builds the share content for a scripture reference: a short link, a plain-text subject and, for
 * verse references, a preview of the verse text. loadDataAsync computes every string once. The
 * overridden getters and generateLansavioExtras only return those fields, so they hold null until
 * it has run.
 */
package com.solvolio.commonlogos;

import android.os.Bundle;

import com.solvolio.data.infrastructure.ApplicationUtility;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.KeyLinkRequest;
import com.solvolio.digitallibrary.Resource;
import com.solvolio.digitallibrary.ResourceTextRange;
import com.solvolio.utility.UriUtility;
import com.solvolio.utility.asyncwork.WorkState;

public final class ShareReferenceIntent extends ShareCommonIntentBase
{
	private String m_shortUrl;
	private String m_subject;
	private final IBibleReference m_reference;
	private final Resource m_overrideResource;
	private final String m_resourceId;
	private String m_versePreview;
	private String m_facebookUrl;
	private String m_twitterUrl;

	public ShareReferenceIntent(ApplicationActivity activity, Resource overrideResource, IBibleReference reference, String resourceId)
	{
		super(activity);
		// We can only apply this override if this is being shared from a Bible resource
		m_overrideResource = overrideResource != null && overrideResource.isBible() ? overrideResource : null;
		m_reference = reference;
		// Taken from any override resource, Bible or not, and selects the resource-specific link
		// in loadDataAsync.
		m_resourceId = overrideResource != null ? overrideResource.getResourceId() : null;
	}

	@Override
	protected void loadDataAsync(WorkState workState)
	{
		if (m_resourceId != null)
			m_shortUrl = ReflyUrlUtility.getReflyUrl(m_resourceId, m_reference);
		else
			m_shortUrl = ReflyUrlUtility.getReflyUrl(m_reference);
		
		// Facebook and Twitter share one URL, which is the short link with its scheme and www
		// prefix removed.
		m_facebookUrl = m_twitterUrl = UriUtility.removeHttpAndWwwFromUrl(m_shortUrl);
		m_subject = m_reference.renderCurrentLocalePlainText();

		// Try to get the verse(s) preview if this reference is for a (range of) verses
		if (m_reference.getVerse() != null)
		{
			// Only verse-level references are looked up, and the workState is passed on to the
			// preview load.
			KeyLinkRequest request = new KeyLinkRequest(m_reference, m_overrideResource, false, true);
			ResourceTextRange textRange = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext()).keyLink(request).getTextRange();
			if (textRange != null)
				m_versePreview = textRange.getResource().loadReferencePreviewPlainText(m_reference, textRange, workState);
		}

		// Falls back to the rendered reference when there is no verse, the lookup finds no text
		// range, or the preview load returns null.
		if (m_versePreview == null)
			m_versePreview = m_reference.renderCurrentLocalePlainText();
	}

	@Override
	protected Bundle generateLansavioExtras()
	{
		// The bundle carries only the short link, under the "Url" key.
		Bundle lansavioExtras = new Bundle();
		lansavioExtras.putString("Url", m_shortUrl);
		return lansavioExtras;
	}

	@Override
	protected String getMessage()
	{
		return m_versePreview;
	}

	@Override
	protected String generateSubject()
	{
		return m_subject;
	}

	@Override
	protected String getMessageUrl()
	{
		return m_shortUrl;
	}

	@Override
	protected String getMessageFacebookUrl()
	{
		return m_facebookUrl;
	}

	@Override
	protected String getMessageTwitterUrl()
	{
		return m_twitterUrl;
	}
}
