/*
 * Builds the share content for a text selection in a resource. The constructor records the trimmed
 * text, the resource id and the selection's indexed offset. loadDataAsync later turns either the
 * reference, when one is given, or that offset into short links and a subject. The getters and
 * generateLansavioExtras return these stored values.
 */
package com.solvolio.commonlogos;

import android.content.Context;
import android.os.Bundle;

import com.solvolio.utility.CloseableLock;
import com.solvolio.utility.SinaiLock;
import com.solvolio.datatypes.IBibleReference;
import com.solvolio.digitallibrary.IResourceInfo;
import com.solvolio.digitallibrary.ResourceField;
import com.solvolio.digitallibrary.ResourceFieldSet;
import com.solvolio.digitallibrary.ResourcePosition;
import com.solvolio.utility.UriUtility;
import com.solvolio.utility.asyncwork.WorkState;

public final class ShareSelectionIntent extends ShareCommonIntentBase
{
	private final IBibleReference m_reference;
	private final String m_selectedText;
	private final String m_resourceId;
	private final int m_indexedOffset;

	private String m_shortUrl;
	private String m_subject;
	private String m_facebookUrl;
	private String m_twitterUrl;

	public ShareSelectionIntent(Context context, String selectedText, ResourcePosition indexedPosition, IBibleReference reference)
	{
		super(context);
		m_resourceId = indexedPosition.getResource().getResourceId();
		// The indexed offset is read while the resource's lock is held, and try-with-resources
		// releases the lock even if the read throws.
		try (CloseableLock lock = SinaiLock.INSTANCE.lock(m_resourceId))
		{
			m_indexedOffset = indexedPosition.getIndexedOffset();
		}
		m_reference = reference;
		// Trimmed once, so both the message and the quoted extra use the trimmed text.
		m_selectedText = selectedText.trim();
	}

	@Override
	protected void loadDataAsync(WorkState workState)
	{
		// With a reference, Twitter gets the reference's general short link and Facebook a link
		// tied to this resource. Without one, the link points at the selection's offset in the
		// resource, and both networks get that link.
		if (m_reference != null)
		{
			m_shortUrl = ReflyUrlUtility.getReflyUrl(m_reference);
			m_twitterUrl = UriUtility.removeHttpAndWwwFromUrl(m_shortUrl);
			m_facebookUrl = UriUtility.removeHttpAndWwwFromUrl(ReflyUrlUtility.getReflyUrl(m_resourceId, m_reference));
		}
		else
		{
			m_shortUrl = ReflyUrlUtility.getReflyUrl(m_resourceId, m_indexedOffset);
			m_facebookUrl = m_twitterUrl = UriUtility.removeHttpAndWwwFromUrl(m_shortUrl);
		}
		if (m_reference != null)
			m_subject = m_reference.renderCurrentLocalePlainText();
		else
		{
			// The catalog lookup asks only for the title and blocks until it returns; a null
			// result gives an empty subject.
			IResourceInfo info = LogosServices.getLibraryCatalog().getResourceBlocking(m_resourceId, new ResourceFieldSet(ResourceField.TITLE));
			m_subject = info != null ? info.getTitle() : "";
		}
	}

	@Override
	protected Bundle generateLansavioExtras()
	{
		Bundle lansavioExtras = new Bundle();

		String quotedText = m_selectedText;

		// If the quoted selected text is longer than 1000 characters,
		// then let's crop it here to that length
		if (quotedText.length() + 2 > 1000)
			quotedText = quotedText.substring(0, 997) + "\u2026";

		// Cropping keeps the quoted string, quotes included, at 1000 characters or fewer. A
		// 999-character selection is cut to 997 characters plus an ellipsis, making 998, and the
		// two quotes bring it to 1000. A 998-character selection is kept whole, which is also 1000
		// with quotes.
		lansavioExtras.putString("Message", "\u201c" + quotedText + "\u201d");
		lansavioExtras.putString("Url", m_shortUrl);

		return lansavioExtras;
	}

	@Override
	protected String getMessage()
	{
		return m_selectedText;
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
