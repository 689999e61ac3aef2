package com.solvolio.commonlogos.documents;

import com.solvolio.commonlogos.CommonLogosServices;

/**
 * A document information placeholder that allows lazy creation of new
 * documents.
 */
public class DocumentInfoPlaceholder
{
	// PRIVATE DATA MEMBERS ****************************************************

	private DocumentKind  m_kind;
	private String        m_title;
	private IDocumentInfo m_info;

	/**
	 * Returns the corresponding document information, creating a new blank information object if necessary.
	 */
	public IDocumentInfo getOrCreateDocumentInfo()
	{
		// The lookup or creation happens only on the first call. Later calls return the cached
		// object even if title or kind change.
		if (null == m_info)
			m_info = CommonLogosServices.getDocumentManager().findOrCreateDocumentInfo(m_title, null, m_kind);

		return m_info;
	}

	public DocumentKind getDocumentKind()
	{
		return m_kind;
	}

	public String getTitle()
	{
		return m_title;
	}
}
